/*
 * Records one viewed video as a row holding the video's id, its data kept as a JSON string, and a
 * time used for newest-first ordering.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 视频浏览记录
 */
@Entity
public class VideoHistory {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "video_id")
    public int videoId;

    @ColumnInfo(name = "video_json")
    public String videoJson;

    @ColumnInfo(name = "create_time")
    public long createTime;

}
