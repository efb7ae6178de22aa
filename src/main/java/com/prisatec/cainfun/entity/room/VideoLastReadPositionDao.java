/*
 * Declares insert, update by row id, and a lookup that needs both the video id and the sort to
 * match; nothing here deletes or lists these rows.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface VideoLastReadPositionDao {
    @Insert
    long insert(VideoLastReadPosition videoLastReadPosition);

    @Update
    int update(VideoLastReadPosition videoLastReadPosition);

    @Query("SELECT * FROM VideoLastReadPosition WHERE video_id = :videoId and sort = :sort")
    VideoLastReadPosition getVideoLastReadPosition(int videoId, int sort);
}
