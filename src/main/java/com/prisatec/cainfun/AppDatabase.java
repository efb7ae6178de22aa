/*
 * Declares the app's Room database: five entity tables at schema version 1, with schema export
 * turned off. Each abstract method hands out the DAO for one table, and the concrete subclass
 * supplies and caches them. The builder in the application class registers no migrations, so any
 * entity change also needs a version bump.
 */
package com.prisatec.cainfun;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.prisatec.cainfun.entity.room.DownloadVideoDao;
import com.prisatec.cainfun.entity.room.SearchHistory;
import com.prisatec.cainfun.entity.room.SearchHistoryDao;
import com.prisatec.cainfun.entity.room.VideoHistory;
import com.prisatec.cainfun.entity.room.VideoHistoryDao;
import com.prisatec.cainfun.entity.room.VideoLastPlayLine;
import com.prisatec.cainfun.entity.room.VideoLastPlayLineDao;
import com.prisatec.cainfun.entity.room.VideoLastReadPosition;
import com.prisatec.cainfun.entity.room.VideoLastReadPositionDao;

/**
 * 本地数据库
 */
@Database(entities = {DownloadVideo.class, SearchHistory.class, VideoHistory.class, VideoLastPlayLine.class, VideoLastReadPosition.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Callers reach this through CainApplication.appDatabase rather than constructing DAOs
    // themselves; repeated calls return the same cached object.
    public abstract VideoLastReadPositionDao videoLastReadPositionDao();

    public abstract VideoLastPlayLineDao videoLastPlayLineDao();

    public abstract VideoHistoryDao videoHistoryDao();

    public abstract DownloadVideoDao downloadVideoDao();

    public abstract SearchHistoryDao searchHistoryDao();
}
