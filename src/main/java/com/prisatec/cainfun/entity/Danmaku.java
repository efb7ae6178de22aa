/*
 * Plain data holder for one danmaku entry: its text, time, type, color, sort value, creation time
 * and the id and name of the user who posted it. Every field is private with a matching getter and
 * setter named after the snake_case field, such as getDanmaku_content. There is no validation or
 * defaulting, so unset strings read as null and unset numbers as zero.
 */
package com.prisatec.cainfun.entity;

/**
 * 弹幕
 */
public class Danmaku {

    private String danmaku_content;
    /**
     * Stored as a long, unlike the int type, color, sort and user id fields, so values beyond the
     * int range are kept.
     */
    private long danmaku_time;
    private int danmaku_type;
    /**
     * Held as a single int; nothing in this class interprets how it maps to a color.
     */
    private int danmaku_color;
    private int user_id;
    private String user_name;
    private int sort;
    /**
     * Kept as text; this class never parses or checks its format.
     */
    private String create_time;

    public String getDanmaku_content() {
        return danmaku_content;
    }

    public void setDanmaku_content(String danmaku_content) {
        this.danmaku_content = danmaku_content;
    }

    public long getDanmaku_time() {
        return danmaku_time;
    }

    public void setDanmaku_time(long danmaku_time) {
        this.danmaku_time = danmaku_time;
    }

    public int getDanmaku_type() {
        return danmaku_type;
    }

    public void setDanmaku_type(int danmaku_type) {
        this.danmaku_type = danmaku_type;
    }

    public int getDanmaku_color() {
        return danmaku_color;
    }

    public void setDanmaku_color(int danmaku_color) {
        this.danmaku_color = danmaku_color;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
