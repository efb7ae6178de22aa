/*
 * Declares the video history operations: insert, update by row id, clear all, test for or fetch by
 * video id, and list the newest entries up to a limit, ordered by create_time.
 */
package com.prisatec.cainfun.entity.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface VideoHistoryDao {
    @Insert
    long insert(VideoHistory videoHistory);

    @Update
    int update(VideoHistory videoHistory);

    @Query("DELETE FROM VideoHistory")
    void deleteAll();

    @Query("SELECT COUNT(*) > 0 FROM VideoHistory WHERE video_id = :videoId")
    boolean exists(int videoId);

    @Query("SELECT * FROM VideoHistory WHERE video_id = :videoId")
    VideoHistory getVideoHistory(int videoId);

    @Query("SELECT * FROM VideoHistory ORDER BY create_time DESC LIMIT 0, :limit")
    List<VideoHistory> getVideoHistoryList(int limit);

}
