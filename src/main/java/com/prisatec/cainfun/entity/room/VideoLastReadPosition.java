/*
 * Holds a saved position for a video id and sort value; lookups match on that pair, while updates
 * match on the auto-assigned row id.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 漫画最后阅读位置
 */
@Entity
public class VideoLastReadPosition {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "video_id")
    public int videoId;

    /**
     * 排序
     */
    @ColumnInfo(name = "sort")
    public int sort;

    /**
     * 最后位置
     */
    @ColumnInfo(name = "position")
    public int position;
}
