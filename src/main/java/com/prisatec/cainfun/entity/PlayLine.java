/*
 * Describes one playable line of a video: its file, name, sort position, status and the ids of the
 * site, video and video line it belongs to. It is Serializable, and PlayLineRoute collects lists
 * of these under a name. Most numeric fields are long, while live_source and site_id are int, and
 * the setters accept any value without checks.
 */
package com.prisatec.cainfun.entity;

import java.io.Serializable;

public class PlayLine implements Serializable {
    @Override
    public String toString() {
        // Lists every field in alphabetical order of name, matching the declaration order below.
        return "PlayLine{" +
                "charging_mode=" + charging_mode +
                ", create_at=" + create_at +
                ", currency=" + currency +
                ", file='" + file + '\'' +
                ", id=" + id +
                ", live_source=" + live_source +
                ", name='" + name + '\'' +
                ", site_id=" + site_id +
                ", sort=" + sort +
                ", status=" + status +
                ", sub_title='" + sub_title + '\'' +
                ", tag='" + tag + '\'' +
                ", update_at=" + update_at +
                ", video_id=" + video_id +
                ", video_line_id=" + video_line_id +
                '}';
    }

    /**
     * These numeric fields are long; live_source and site_id below are int, so values copied
     * between them need care with the type.
     */
    private long charging_mode;
    private long create_at;
    private long currency;
    /**
     * Kept as a plain string, with no parsing or checking in this class.
     */
    private String file;
    private long id;
    /**
     * An int, while the other id-like fields are long.
     */
    private int live_source;
    private String name;//线路名称
    private int site_id;
    private long sort;//序号
    private long status;
    private String sub_title;
    private String tag;
    private long update_at;
    private long video_id;
    private long video_line_id;

    /**
     * All numeric fields start at 0 and all strings at null.
     */
    public PlayLine() {
    }

    /**
     * Sets only name; every other field keeps its default, 0 or null.
     */
    public PlayLine(String name) {
        this.name = name;
    }

    public long getCharging_mode() {
        return charging_mode;
    }

    public void setCharging_mode(long charging_mode) {
        this.charging_mode = charging_mode;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLive_source() {
        return live_source;
    }

    public void setLive_source(int live_source) {
        this.live_source = live_source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    public long getVideo_line_id() {
        return video_line_id;
    }

    public void setVideo_line_id(long video_line_id) {
        this.video_line_id = video_line_id;
    }
}
