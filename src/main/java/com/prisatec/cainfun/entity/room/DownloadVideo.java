/*
 * Room entity for the DownloadVideo table, one row per saved item, holding a video id, two JSON
 * text columns, an episode number, a poster, a play path and a creation stamp.
 * DownloadVideoDao_Impl binds these public fields by position and rebuilds them from cursors by
 * column name.
 */
package com.prisatec.cainfun.entity.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 下载表
 */
@Entity
public class DownloadVideo {
    /**
     * 主键 自增 ID
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * 视频ID
     */
    @ColumnInfo(name = "video_id")
    public int videoId;
    /**
     * 视频信息(和列表展示相关)
     */
    @ColumnInfo(name = "video_json")
    public String videoJson;
    /**
     * 播放线路(不同的url)
     */
    @ColumnInfo(name = "play_line_json")
    public String playLineJson;
    /**
     * 集数
     */
    public int sort;
    /**
     * 海报图
     */
    public String poster;
    /**
     * 播放地址
     */
    @ColumnInfo(name = "play_path")
    public String playPath;
    /**
     * 创建时间(时间戳)
     */
    @ColumnInfo(name = "create_time")
    public long createTime;

    /**
     * Prints both JSON columns in full, so the result can be very long.
     */
    @NonNull
    @Override
    public String toString() {
        return "DownloadVideo{" +
                "id=" + id +
                ", videoId=" + videoId +
                ", videoJson='" + videoJson + '\'' +
                ", playLineJson='" + playLineJson + '\'' +
                ", sort=" + sort +
                ", poster='" + poster + '\'' +
                ", playPath='" + playPath + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
