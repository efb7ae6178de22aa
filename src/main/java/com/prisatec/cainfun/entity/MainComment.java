/*
 * Holds one top-level comment on a video: its author as an embedded CainFunUser, its text,
 * counters and flags, and the ids linking it to a user and a video. It is Serializable, and so is
 * CainFunUser, so the whole object, author included, can be serialized together. Values are stored
 * and returned exactly as given, with no checks or derived fields.
 */
package com.prisatec.cainfun.entity;

import java.io.Serializable;

public class MainComment implements Serializable {
    /**
     * The full author record, kept in addition to user_id; the class does not check that the two
     * refer to the same user.
     */
    private CainFunUser cainFunUser;
    private int comment_id;
    private int comment_like;
    private String content;
    /**
     * Held here as a String, while CainFunUser keeps its create_time as a long, so the two cannot
     * be compared directly.
     */
    private String create_time;
    /**
     * A boolean field named is_like gets a getter named isIs_like, following the usual is-prefix
     * for boolean getters.
     */
    private boolean is_like;
    private int is_show;
    private int score;
    /**
     * A count stored as given; nothing here computes it from actual sub-comments.
     */
    private int sub_comment_size;
    private String terr;
    private int user_id;
    private int video_id;

    public CainFunUser getCainFunUser() {
        return cainFunUser;
    }

    public void setCainFunUser(CainFunUser cainFunUser) {
        this.cainFunUser = cainFunUser;
    }

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public int getComment_like() {
        return comment_like;
    }

    public void setComment_like(int comment_like) {
        this.comment_like = comment_like;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSub_comment_size() {
        return sub_comment_size;
    }

    public void setSub_comment_size(int sub_comment_size) {
        this.sub_comment_size = sub_comment_size;
    }

    public String getTerr() {
        return terr;
    }

    public void setTerr(String terr) {
        this.terr = terr;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    /**
     * Leaves every field at 0, false or null, including a null cainFunUser.
     */
    public MainComment() {
    }

    /**
     * Parameters follow the field declaration order; several neighbouring ints mean a wrong order
     * still compiles.
     */
    public MainComment(CainFunUser cainFunUser, int comment_id, int comment_like, String content, String create_time, boolean is_like, int is_show, int score, int sub_comment_size, String terr, int user_id, int video_id) {
        this.cainFunUser = cainFunUser;
        this.comment_id = comment_id;
        this.comment_like = comment_like;
        this.content = content;
        this.create_time = create_time;
        this.is_like = is_like;
        this.is_show = is_show;
        this.score = score;
        this.sub_comment_size = sub_comment_size;
        this.terr = terr;
        this.user_id = user_id;
        this.video_id = video_id;
    }
}
