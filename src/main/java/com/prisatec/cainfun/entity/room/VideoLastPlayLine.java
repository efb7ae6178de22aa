/*
 * Stores, for one video, the last play line and a position, as a row keyed by an auto-assigned id.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 最后播放线路
 */
@Entity
public class VideoLastPlayLine {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "video_id")
    public int videoId;

    @ColumnInfo(name = "play_line")
    public long playLine;

    @ColumnInfo(name = "position")
    public int position;
}
