/*
 * Exercises the Room DAOs reached through the application's AppDatabase: search history,
 * downloaded episodes, watch history, last play line and last read position. Every test runs its
 * whole body through inBackground, so each query runs on a worker thread while the test thread
 * blocks until the body ends. A failed assertion inside the Runnable comes back out of future.get
 * as an ExecutionException, so it still fails the test. Each test checks only the rows it inserts
 * itself.
 */
package com.prisatec.cainfun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.prisatec.cainfun.entity.room.DownloadVideo;
import com.prisatec.cainfun.entity.room.SearchHistory;
import com.prisatec.cainfun.entity.room.VideoHistory;
import com.prisatec.cainfun.entity.room.VideoLastPlayLine;
import com.prisatec.cainfun.entity.room.VideoLastReadPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Future;

/**
 * 提交的 DAO 通过 AppDatabase 使用，与页面一样在后台线程执行
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * The database is the one the application object holds, so these checks go through the same
     * instance the pages use.
     */
    private final AppDatabase db = ((CainApplication) RuntimeEnvironment.getApplication()).appDatabase;

    /**
     * Each call makes a new single-thread executor and submits the body to it; future.get waits
     * for the body to finish and rethrows any exception or assertion failure, wrapped in an
     * ExecutionException.
     */
    private void inBackground(Runnable runnable) throws Exception {
        Future<?> future = java.util.concurrent.Executors.newSingleThreadExecutor().submit(runnable);
        future.get();
    }

    @Test
    public void searchHistoryInsertListAndClear() throws Exception {
        inBackground(new Runnable() {
            @Override
            public void run() {
                SearchHistory history = new SearchHistory();
                history.searchKey = "海贼";
                db.searchHistoryDao().insert(history);
                SearchHistory second = new SearchHistory();
                second.searchKey = "火影";
                db.searchHistoryDao().insert(second);
                // Two different keys were inserted, so the list query is expected to return two
                // rows.
                List<SearchHistory> list = db.searchHistoryDao().getSearchHistoryList();
                assertEquals(2, list.size());
                // Lookup by key returns the matching row, here the second insert.
                assertEquals("火影", db.searchHistoryDao().getSearchHistory("火影").searchKey);
                // After deleteAll the list query must return an empty list rather than null, or
                // isEmpty would throw.
                db.searchHistoryDao().deleteAll();
                assertTrue(db.searchHistoryDao().getSearchHistoryList().isEmpty());
            }
        });
    }

    @Test
    public void downloadRowsFoundByVideoInEpisodeOrder() throws Exception {
        inBackground(new Runnable() {
            @Override
            public void run() {
                // Sorts go in out of order (3, 1, 2), so the later checks show that the lookup
                // orders rows by sort and not by insertion.
                for (int sort : new int[]{3, 1, 2}) {
                    DownloadVideo row = new DownloadVideo();
                    row.videoId = 7;
                    row.sort = sort;
                    row.playPath = "/files/" + sort + ".m3u8";
                    db.downloadVideoDao().insert(row);
                }
                // A row for video 8 makes four rows in total, so three rows coming back for video
                // 7 shows that the lookup filters by video id.
                DownloadVideo other = new DownloadVideo();
                other.videoId = 8;
                db.downloadVideoDao().insert(other);

                List<DownloadVideo> rows = db.downloadVideoDao().getDownloadVideoByVideoId(7);
                assertEquals(3, rows.size());
                assertEquals(1, rows.get(0).sort);
                assertEquals(3, rows.get(2).sort);

                // The row for video 7, sort 2 is changed and written back with update; reading it
                // again proves update hit that row, and getAll still counting four shows no copy
                // was inserted.
                DownloadVideo second = db.downloadVideoDao().getDownloadVideoByVideoIdAndSort(7, 2);
                second.poster = "/files/poster.png";
                db.downloadVideoDao().update(second);
                assertEquals("/files/poster.png", db.downloadVideoDao().getDownloadVideoByVideoIdAndSort(7, 2).poster);
                assertEquals(4, db.downloadVideoDao().getAll().size());
            }
        });
    }

    @Test
    public void videoHistoryExistsUpdateAndNewestFirstWithLimit() throws Exception {
        inBackground(new Runnable() {
            @Override
            public void run() {
                // exists is checked before any insert, so its later true result can only come from
                // the inserts below.
                assertFalse(db.videoHistoryDao().exists(1));
                for (int i = 1; i <= 3; i++) {
                    VideoHistory history = new VideoHistory();
                    history.videoId = i;
                    // createTime becomes 1001, 1002 and 1003, so before the update video 3 is the
                    // newest.
                    history.createTime = 1000 + i;
                    db.videoHistoryDao().insert(history);
                }
                assertTrue(db.videoHistoryDao().exists(1));
                VideoHistory first = db.videoHistoryDao().getVideoHistory(1);
                // Raising video 1 to 5000 makes it the newest; update returns the number of
                // changed rows, expected to be exactly 1.
                first.createTime = 5000;
                assertEquals(1, db.videoHistoryDao().update(first));

                // With a limit of 2 the list is newest first: video 1 (5000), then video 3 (1003);
                // video 2 (1002) falls outside the limit.
                List<VideoHistory> list = db.videoHistoryDao().getVideoHistoryList(2);
                assertEquals(2, list.size());
                assertEquals(1, list.get(0).videoId);
                assertEquals(3, list.get(1).videoId);
                db.videoHistoryDao().deleteAll();
                assertFalse(db.videoHistoryDao().exists(1));
            }
        });
    }

    @Test
    public void lastPlayLineAndLastReadPosition() throws Exception {
        inBackground(new Runnable() {
            @Override
            public void run() {
                // A video with no stored play line yields null rather than an exception.
                assertNull(db.videoLastPlayLineDao().getVideoLastPlayLine(5));
                VideoLastPlayLine line = new VideoLastPlayLine();
                line.videoId = 5;
                line.playLine = 2;
                line.position = 4;
                db.videoLastPlayLineDao().insert(line);
                // The stored row is read back, its position is changed from 4 to 6, and it is
                // written with update; the reread then shows 6.
                VideoLastPlayLine stored = db.videoLastPlayLineDao().getVideoLastPlayLine(5);
                stored.position = 6;
                db.videoLastPlayLineDao().update(stored);
                assertEquals(6, db.videoLastPlayLineDao().getVideoLastPlayLine(5).position);

                VideoLastReadPosition position = new VideoLastReadPosition();
                position.videoId = 5;
                position.sort = 6;
                position.position = 90;
                db.videoLastReadPositionDao().insert(position);
                // Read positions are keyed by video and sort together: (5, 6) finds 90, while (5,
                // 7) is null even though video 5 has a row.
                assertEquals(90, db.videoLastReadPositionDao().getVideoLastReadPosition(5, 6).position);
                assertNull(db.videoLastReadPositionDao().getVideoLastReadPosition(5, 7));
            }
        });
    }
}
