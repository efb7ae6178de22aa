/*
 * Declares insert, update by row id, and lookup by video id for the saved play line; there is no
 * delete or list operation.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface VideoLastPlayLineDao {
    @Insert
    long insert(VideoLastPlayLine videoLastPlayLine);

    @Update
    int update(VideoLastPlayLine videoLastPlayLine);

    @Query("SELECT * FROM VideoLastPlayLine where video_id = :videoId")
    VideoLastPlayLine getVideoLastPlayLine(int videoId);
}
