/*
 * Implements the download-row queries for DownloadVideo against a Room database. The constructor
 * builds two reusable statement adapters, one for insert and one for update, that bind every field
 * of a row to positional parameters. insert and update run those adapters inside their own
 * transactions. The three reads acquire a pooled query, bind arguments and map each cursor row
 * field by field into a new DownloadVideo. Each DAO method runs synchronously on the calling
 * thread.
 */
package com.prisatec.cainfun.entity.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadVideoDao_Impl implements DownloadVideoDao {
  // Shared by every method; all reads and writes go through this one database instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insert, so its SQL comes from createQuery rather
  // than being rebuilt per call.
  private final EntityInsertionAdapter<DownloadVideo> __insertionAdapterOfDownloadVideo;

  // Used only by update; despite the adapter type, nothing here deletes rows.
  private final EntityDeletionOrUpdateAdapter<DownloadVideo> __updateAdapterOfDownloadVideo;

  public DownloadVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadVideo = new EntityInsertionAdapter<DownloadVideo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which makes SQLite pick the next rowid; a fresh
        // DownloadVideo with id 0 in an empty table gets id 1. A nonzero id is inserted as given.
        // If a row with that id already exists, OR ABORT fails the statement with a constraint
        // exception.
        return "INSERT OR ABORT INTO `DownloadVideo` (`id`,`video_id`,`video_json`,`play_line_json`,`sort`,`poster`,`play_path`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
        // Parameter positions must match the column list in createQuery: 1 id, 2 video_id, 3
        // video_json, 4 play_line_json, 5 sort, 6 poster, 7 play_path, 8 create_time.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.videoId);
        // bindString does not accept null on Android, so each nullable String column is bound with
        // bindNull when the field is null.
        if (value.videoJson == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoJson);
        }
        if (value.playLineJson == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playLineJson);
        }
        stmt.bindLong(5, value.sort);
        if (value.poster == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.poster);
        }
        if (value.playPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.playPath);
        }
        stmt.bindLong(8, value.createTime);
      }
    };
    this.__updateAdapterOfDownloadVideo = new EntityDeletionOrUpdateAdapter<DownloadVideo>(__db) {
      @Override
      protected String createQuery() {
        // Every column is rewritten, including id with its own value, and the row is found by id.
        // If no row has that id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `DownloadVideo` SET `id` = ?,`video_id` = ?,`video_json` = ?,`play_line_json` = ?,`sort` = ?,`poster` = ?,`play_path` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.videoId);
        if (value.videoJson == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.videoJson);
        }
        if (value.playLineJson == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playLineJson);
        }
        stmt.bindLong(5, value.sort);
        if (value.poster == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.poster);
        }
        if (value.playPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.playPath);
        }
        stmt.bindLong(8, value.createTime);
        // The ninth parameter is the WHERE id, bound from the same field as parameter 1, so an
        // update keeps the row at the same id.
        stmt.bindLong(9, value.id);
      }
    };
  }

  @Override
  public long insert(final DownloadVideo downloadVideo) {
    // Fails fast with an exception when a suspending Room transaction is active, because this
    // blocking path cannot join it.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. An exception from the
    // adapter skips that call, and endTransaction in finally then rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the new rowid produced by the database. The id field of the passed object is not
      // set here, so callers that keep the object must copy the returned value into it.
      long _result = __insertionAdapterOfDownloadVideo.insertAndReturnId(downloadVideo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadVideo downloadVideo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for this one object and returns the changed-row count, which is
      // discarded here. A missing id therefore returns normally, just like a successful update.
      __updateAdapterOfDownloadVideo.handle(downloadVideo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DownloadVideo getDownloadVideoByVideoIdAndSort(final int videoId, final int sort) {
    // Nothing in the schema makes video_id with sort unique. When several rows match, only the
    // first one the cursor returns is used.
    final String _sql = "SELECT * FROM downloadvideo where video_id = ? and sort = ?";
    // Takes a statement sized for two arguments from Room's shared pool; it is released in finally
    // after the cursor closes. The lower-case table name matches DownloadVideo because SQLite
    // compares table names case-insensitively.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "video_json");
      final int _cursorIndexOfPlayLineJson = CursorUtil.getColumnIndexOrThrow(_cursor, "play_line_json");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfPlayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "play_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final DownloadVideo _result;
      // Only the first row is read. When no row matches, the method returns null, so callers must
      // check for null before using the result.
      if (_cursor.moveToFirst()) {
        _result = new DownloadVideo();
        // Integer and long columns are read directly, so a SQL NULL there reads as 0. The String
        // columns keep null through the isNull checks.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        if (_cursor.isNull(_cursorIndexOfVideoJson)) {
          _result.videoJson = null;
        } else {
          _result.videoJson = _cursor.getString(_cursorIndexOfVideoJson);
        }
        if (_cursor.isNull(_cursorIndexOfPlayLineJson)) {
          _result.playLineJson = null;
        } else {
          _result.playLineJson = _cursor.getString(_cursorIndexOfPlayLineJson);
        }
        _result.sort = _cursor.getInt(_cursorIndexOfSort);
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _result.poster = null;
        } else {
          _result.poster = _cursor.getString(_cursorIndexOfPoster);
        }
        if (_cursor.isNull(_cursorIndexOfPlayPath)) {
          _result.playPath = null;
        } else {
          _result.playPath = _cursor.getString(_cursorIndexOfPlayPath);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> getDownloadVideoByVideoId(final int videoId) {
    // Rows are ordered by sort ascending; rows of one video that share a sort value come back in
    // no defined order.
    final String _sql = "SELECT * FROM DownloadVideo WHERE video_id = ? ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "video_json");
      final int _cursorIndexOfPlayLineJson = CursorUtil.getColumnIndexOrThrow(_cursor, "play_line_json");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfPlayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "play_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Pre-sized from the cursor count. When no rows match, an empty list is returned, never
      // null.
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = new DownloadVideo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        if (_cursor.isNull(_cursorIndexOfVideoJson)) {
          _item.videoJson = null;
        } else {
          _item.videoJson = _cursor.getString(_cursorIndexOfVideoJson);
        }
        if (_cursor.isNull(_cursorIndexOfPlayLineJson)) {
          _item.playLineJson = null;
        } else {
          _item.playLineJson = _cursor.getString(_cursorIndexOfPlayLineJson);
        }
        _item.sort = _cursor.getInt(_cursorIndexOfSort);
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _item.poster = null;
        } else {
          _item.poster = _cursor.getString(_cursorIndexOfPoster);
        }
        if (_cursor.isNull(_cursorIndexOfPlayPath)) {
          _item.playPath = null;
        } else {
          _item.playPath = _cursor.getString(_cursorIndexOfPlayPath);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> getAll() {
    // Sorts only by sort across all videos, so rows of different videos interleave. Given video 7
    // sort 1, video 3 sort 1 and video 7 sort 2, the two sort 1 rows come first in undefined
    // order, then the sort 2 row.
    final String _sql = "SELECT * FROM DownloadVideo ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "video_json");
      final int _cursorIndexOfPlayLineJson = CursorUtil.getColumnIndexOrThrow(_cursor, "play_line_json");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfPoster = CursorUtil.getColumnIndexOrThrow(_cursor, "poster");
      final int _cursorIndexOfPlayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "play_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = new DownloadVideo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        if (_cursor.isNull(_cursorIndexOfVideoJson)) {
          _item.videoJson = null;
        } else {
          _item.videoJson = _cursor.getString(_cursorIndexOfVideoJson);
        }
        if (_cursor.isNull(_cursorIndexOfPlayLineJson)) {
          _item.playLineJson = null;
        } else {
          _item.playLineJson = _cursor.getString(_cursorIndexOfPlayLineJson);
        }
        _item.sort = _cursor.getInt(_cursorIndexOfSort);
        if (_cursor.isNull(_cursorIndexOfPoster)) {
          _item.poster = null;
        } else {
          _item.poster = _cursor.getString(_cursorIndexOfPoster);
        }
        if (_cursor.isNull(_cursorIndexOfPlayPath)) {
          _item.playPath = null;
        } else {
          _item.playPath = _cursor.getString(_cursorIndexOfPlayPath);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps from a primitive or String and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
