/*
 * Carries out the VideoHistoryDao calls on SQLite through a RoomDatabase. Inserts and updates go
 * through adapters that bind every VideoHistory field, and the delete runs a shared statement.
 * Each write runs in its own transaction that commits only if the statement returns normally.
 * Lookups by video id and the newest-first list bind their arguments to pooled queries and copy
 * rows from the cursor into fresh VideoHistory objects, freeing the cursor and the query in
 * finally blocks.
 */
package com.prisatec.cainfun.entity.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoHistoryDao_Impl implements VideoHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoHistory> __insertionAdapterOfVideoHistory;

  // Writes all four columns of the row whose id matches the object's id; id also appears in the
  // SET list, so it is rewritten with the same value.
  private final EntityDeletionOrUpdateAdapter<VideoHistory> __updateAdapterOfVideoHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VideoHistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoHistory = new EntityInsertionAdapter<VideoHistory>(__db) {
      @Override
      protected String createQuery() {
        // nullif maps the default id 0 to NULL so that SQLite picks the key. OR ABORT makes a
        // duplicate non-zero id throw, which rolls back the surrounding transaction.
        return "INSERT OR ABORT INTO `VideoHistory` (`id`,`video_id`,`video_json`,`create_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VideoHistory value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.videoId);
        // A null videoJson is stored as SQL NULL; videoId and createTime are primitives and are
        // always bound as numbers.
        if (value.videoJson == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.videoJson);
        }
        statement.bindLong(4, value.createTime);
      }
    };
    this.__updateAdapterOfVideoHistory = new EntityDeletionOrUpdateAdapter<VideoHistory>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `VideoHistory` SET `id` = ?,`video_id` = ?,`video_json` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VideoHistory value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.videoId);
        if (value.videoJson == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.videoJson);
        }
        statement.bindLong(4, value.createTime);
        // Parameter 5 is the WHERE id and comes from the same field as parameter 1, so an object
        // whose id matches no row updates nothing.
        statement.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VideoHistory";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VideoHistory videoHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVideoHistory.insertAndReturnId(videoHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VideoHistory videoHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when a row with that id exists, 0 otherwise.
      final int _total = __updateAdapterOfVideoHistory.handle(videoHistory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, after the transaction has ended,
    // whether or not the delete succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public boolean exists(final int videoId) {
    final String _sql = "SELECT COUNT(*) > 0 FROM VideoHistory WHERE video_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // COUNT(*) without GROUP BY always yields exactly one row, 1 when any row has this video id
      // and 0 when none does, so the else branch only guards an empty cursor.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoHistory getVideoHistory(final int videoId) {
    final String _sql = "SELECT * FROM VideoHistory WHERE video_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "video_json");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final VideoHistory _result;
      // If several rows share this video id, the first row the cursor returns is used; no match
      // gives null, so callers must check the result before use.
      if (_cursor.moveToFirst()) {
        _result = new VideoHistory();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        if (_cursor.isNull(_cursorIndexOfVideoJson)) {
          _result.videoJson = null;
        } else {
          _result.videoJson = _cursor.getString(_cursorIndexOfVideoJson);
        }
        // create_time is read with getLong to match the long field.
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoHistory> getVideoHistoryList(final int limit) {
    // LIMIT 0, ? means offset 0 and at most limit rows. With limit 10 and 25 rows stored, the 10
    // largest create_time values come back, largest first. SQLite treats a negative limit as no
    // limit, and rows with equal create_time come back in no set order.
    final String _sql = "SELECT * FROM VideoHistory ORDER BY create_time DESC LIMIT 0, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfVideoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "video_json");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // An empty table or a limit of 0 gives an empty list, not null.
      final List<VideoHistory> _result = new ArrayList<VideoHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoHistory _item;
        _item = new VideoHistory();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        if (_cursor.isNull(_cursorIndexOfVideoJson)) {
          _item.videoJson = null;
        } else {
          _item.videoJson = _cursor.getString(_cursorIndexOfVideoJson);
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

  // Empty because all fields are ints, longs or Strings that SQLite stores directly, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
