/*
 * Implements VideoLastPlayLineDao over SQLite through a RoomDatabase. Insert and update bind all
 * four fields through reusable adapters, and each runs in its own transaction that rolls back if
 * the statement throws. The lookup binds the video id to a pooled query and copies the first
 * matching row into a new VideoLastPlayLine, or returns null when no row matches.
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
public final class VideoLastPlayLineDao_Impl implements VideoLastPlayLineDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoLastPlayLine> __insertionAdapterOfVideoLastPlayLine;

  private final EntityDeletionOrUpdateAdapter<VideoLastPlayLine> __updateAdapterOfVideoLastPlayLine;

  public VideoLastPlayLineDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoLastPlayLine = new EntityInsertionAdapter<VideoLastPlayLine>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns id 0 into NULL, so a new object gets a fresh key; a non-zero id that
        // already exists makes OR ABORT throw.
        return "INSERT OR ABORT INTO `VideoLastPlayLine` (`id`,`video_id`,`play_line`,`position`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VideoLastPlayLine value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.videoId);
        // playLine is a long and position an int, and both are bound as 64-bit integers; no field
        // can be null, so none needs a null check.
        statement.bindLong(3, value.playLine);
        statement.bindLong(4, value.position);
      }
    };
    this.__updateAdapterOfVideoLastPlayLine = new EntityDeletionOrUpdateAdapter<VideoLastPlayLine>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `VideoLastPlayLine` SET `id` = ?,`video_id` = ?,`play_line` = ?,`position` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final VideoLastPlayLine value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.videoId);
        statement.bindLong(3, value.playLine);
        statement.bindLong(4, value.position);
        // The fifth parameter repeats id for the WHERE clause, so an object whose id has no stored
        // row changes nothing and update returns 0.
        statement.bindLong(5, value.id);
      }
    };
  }

  @Override
  public long insert(final VideoLastPlayLine videoLastPlayLine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row, which is its id. An exception skips
      // setTransactionSuccessful, so endTransaction rolls back.
      final long _result = __insertionAdapterOfVideoLastPlayLine.insertAndReturnId(videoLastPlayLine);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final VideoLastPlayLine videoLastPlayLine) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle gives the count of rows changed, which is 0 or 1 here because id is the primary
      // key.
      final int _total = __updateAdapterOfVideoLastPlayLine.handle(videoLastPlayLine);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VideoLastPlayLine getVideoLastPlayLine(final int videoId) {
    final String _sql = "SELECT * FROM VideoLastPlayLine where video_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfPlayLine = CursorUtil.getColumnIndexOrThrow(_cursor, "play_line");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final VideoLastPlayLine _result;
      // Only the first matching row is read; with no saved row for the video the method returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new VideoLastPlayLine();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        // play_line is read back with getLong to match its long field, while the other columns use
        // getInt.
        _result.playLine = _cursor.getLong(_cursorIndexOfPlayLine);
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

  // Empty because every field is a primitive number that SQLite stores directly, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
