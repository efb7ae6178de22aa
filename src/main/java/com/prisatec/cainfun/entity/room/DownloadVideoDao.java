package com.prisatec.cainfun.entity.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 下载表 数据操作类
 */
@Dao
public interface DownloadVideoDao {
    /**
     * 插入数据 返回刚插入数据id
     *
     * @param downloadVideo 下载表对象
     * @return 刚插入成功返回的id
     */
    @Insert
    long insert(DownloadVideo downloadVideo);
    /**
     * 更新数据 默认是使用主键id然后进行更新非id字段
     *
     * @param downloadVideo 下载表对象
     */
    @Update
    void update(DownloadVideo downloadVideo);

    /**
     * 根据视频id和集数获取数据
     *
     * @param videoId 视频id
     * @param sort    集数
     * @return 下载表对象
     */
    @Query("SELECT * FROM downloadvideo where video_id = :videoId and sort = :sort")
    DownloadVideo getDownloadVideoByVideoIdAndSort(int videoId, int sort);

    /**
     * 根据视频id获取列表数据
     *
     * @param videoId 视频id
     * @return List <DownloadVideo>
     */
    @Query("SELECT * FROM DownloadVideo WHERE video_id = :videoId ORDER BY sort ASC")
    List<DownloadVideo> getDownloadVideoByVideoId(int videoId);

    /**
     * 查询全部
     *
     * @return 下载数据列表
     */
    @Query("SELECT * FROM DownloadVideo ORDER BY sort ASC")
    List<DownloadVideo> getAll();
}
