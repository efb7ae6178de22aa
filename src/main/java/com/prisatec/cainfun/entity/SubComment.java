/*
 * Holds one reply to a comment: its author as an embedded CainFunUser, the text, creation time,
 * the terr value and the ids. Unlike MainComment it is not Serializable, and it has no video_id or
 * like or score fields. Values are stored as given.
 */
package com.prisatec.cainfun.entity;

public class SubComment {

    /**
     * The full author record; the class does not check that it matches user_id.
     */
    private CainFunUser cainFunUser;
    private int comment_id;
    private String content;//评论内容
    /**
     * A String, as in MainComment, not a long as in CainFunUser.
     */
    private String create_time;
    private String terr;
    private int user_id;

    public SubComment() {
    }

    @Override
    public String toString() {
        // String concatenation calls CainFunUser.toString for the embedded user, so the author's
        // full field list is nested inside this output; a null user prints as null.
        return "SubComment{" +
                "cainFunUser=" + cainFunUser +
                ", comment_id=" + comment_id +
                ", content='" + content + '\'' +
                ", create_time='" + create_time + '\'' +
                ", terr='" + terr + '\'' +
                ", user_id=" + user_id +
                '}';
    }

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

    /**
     * Parameters are assigned in field declaration order; the two String parameters next to
     * content are easy to swap by mistake.
     */
    public SubComment(CainFunUser cainFunUser, int comment_id, String content, String create_time, String terr, int user_id) {
        this.cainFunUser = cainFunUser;
        this.comment_id = comment_id;
        this.content = content;
        this.create_time = create_time;
        this.terr = terr;
        this.user_id = user_id;
    }
}
