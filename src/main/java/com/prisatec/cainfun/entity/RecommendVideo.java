/*
 * Holds one recommendation entry: an image, title and subtitle, a type and a value, the video id,
 * and the time and user details of the recommender. Fields are only stored and returned, with no
 * checks; unlike CainFunUser, MainComment and PlayLine, this class is not Serializable.
 */
package com.prisatec.cainfun.entity;

public class RecommendVideo {

    private String img_url;
    /**
     * Held as a long; this class does not format or interpret it.
     */
    private long recommend_time;
    private int recommend_user_id;
    private String recommend_user_img;
    private String recommend_user_name;
    private String sub_title;
    private String title;
    /**
     * type and value are stored side by side; the class does not tie any type number to a form of
     * value.
     */
    private int type;
    private String value;
    /**
     * An int, while PlayLine holds its video_id as a long.
     */
    private int video_id;

    @Override
    public String toString() {
        // Quotes the string fields and leaves the numeric ones bare, so a null string shows as
        // null inside quotes.
        return "RecommendVideo{" +
                "img_url='" + img_url + '\'' +
                ", recommend_time=" + recommend_time +
                ", recommend_user_id=" + recommend_user_id +
                ", recommend_user_img='" + recommend_user_img + '\'' +
                ", recommend_user_name='" + recommend_user_name + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", value='" + value + '\'' +
                ", video_id=" + video_id +
                '}';
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public long getRecommend_time() {
        return recommend_time;
    }

    public void setRecommend_time(long recommend_time) {
        this.recommend_time = recommend_time;
    }

    public int getRecommend_user_id() {
        return recommend_user_id;
    }

    public void setRecommend_user_id(int recommend_user_id) {
        this.recommend_user_id = recommend_user_id;
    }

    public String getRecommend_user_img() {
        return recommend_user_img;
    }

    public void setRecommend_user_img(String recommend_user_img) {
        this.recommend_user_img = recommend_user_img;
    }

    public String getRecommend_user_name() {
        return recommend_user_name;
    }

    public void setRecommend_user_name(String recommend_user_name) {
        this.recommend_user_name = recommend_user_name;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }
}
