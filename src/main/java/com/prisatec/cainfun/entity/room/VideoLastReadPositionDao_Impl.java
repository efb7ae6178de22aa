/*
 * Implements VideoLastReadPositionDao over SQLite through a RoomDatabase. Writes bind all four int
 * fields through reusable insert and update adapters, and each call runs in its own transaction
 * that commits only when the statement succeeds. The lookup binds the video id and the sort to a
 * two-argument pooled query, copies the first matching row into a new object or returns null, and
 * frees the cursor and the query in finally blocks.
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

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoLastReadPositionDao_Impl implements VideoLastReadPositionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoLastReadPosition> __insertionAdapterOfVideoLastReadPosition;

  private final EntityDeletionOrUpdateAdapter<VideoLastReadPosition> __updateAdapterOfVideoLastReadPosition;

  public VideoLastReadPositionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoLastReadPosition = new EntityInsertionAdapter<VideoLastReadPosition>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns id 0 into NULL so that SQLite assigns the key; a non-zero duplicate id
        // aborts the insert with an exception.
        return "INSERT OR ABORT INTO `VideoLastReadPosition` (`id`,`video_id`,`sort`,`position`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VideoLastReadPosition value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.videoId);
        statement.bindLong(3, value.sort);
        statement.bindLong(4, value.position);
      }
    };
    this.__updateAdapterOfVideoLastReadPosition = new EntityDeletionOrUpdateAdapter<VideoLastReadPosition>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone, so an update can change both video_id and sort; the same id is
        // written back in the SET list.
        return "UPDATE OR ABORT `VideoLastReadPosition` SET `id` = ?,`video_id` = ?,`sort` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VideoLastReadPosition value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.videoId);
        statement.bindLong(3, value.sort);
        statement.bindLong(4, value.position);
        // Parameter 5 feeds WHERE id from the object's current id field, so an id with no stored
        // row updates nothing.
        statement.bindLong(5, value.id);
      }
    };
  }

  @Override
  public long insert(final VideoLastReadPosition videoLastReadPosition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new id is returned rather than written into the object's id field; the adapter only
      // reads the object, so an object updated after insert needs that id set first.
      final long _result = __insertionAdapterOfVideoLastReadPosition.insertAndReturnId(videoLastReadPosition);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VideoLastReadPosition videoLastReadPosition) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has the object's id.
      final int _total = __updateAdapterOfVideoLastReadPosition.handle(videoLastReadPosition);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoLastReadPosition getVideoLastReadPosition(final int videoId, final int sort) {
    final String _sql = "SELECT * FROM VideoLastReadPosition WHERE video_id = ? and sort = ?";
    // Acquires a pooled query with room for two arguments; the video id binds to the first
    // placeholder and the sort to the second, in the order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final VideoLastReadPosition _result;
      // Both the video id and the sort must match; for example, a row saved with sort 1 is not
      // returned when asked for sort 2, and that lookup gives null.
      if (_cursor.moveToFirst()) {
        _result = new VideoLastReadPosition();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _result.sort = _cursor.getInt(_cursorIndexOfSort);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because all four fields are ints that SQLite stores directly, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
