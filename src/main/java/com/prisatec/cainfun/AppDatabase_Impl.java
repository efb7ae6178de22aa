/*
 * Implements AppDatabase by building the SQLite open helper, the change tracker and one lazily
 * created DAO per table. The RoomOpenHelper callback ties the pieces together: it creates the five
 * tables and the master row on a new file, checks existing tables against the expected shape, and
 * on open stores the handle and starts change tracking before user callbacks run. Four places must
 * list the same five tables: the CREATE statements, the TableInfo checks, the tracker list and
 * clearAllTables. The identity hash literal appears both in the master-row insert and in the
 * RoomOpenHelper arguments.
 */
package com.prisatec.cainfun;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.prisatec.cainfun.entity.room.VideoLastReadPositionDao;
import com.prisatec.cainfun.entity.room.VideoLastReadPositionDao_Impl;
import com.prisatec.cainfun.entity.room.VideoLastPlayLineDao;
import com.prisatec.cainfun.entity.room.VideoLastPlayLineDao_Impl;
import com.prisatec.cainfun.entity.room.VideoHistoryDao;
import com.prisatec.cainfun.entity.room.VideoHistoryDao_Impl;
import com.prisatec.cainfun.entity.room.DownloadVideoDao;
import com.prisatec.cainfun.entity.room.DownloadVideoDao_Impl;
import com.prisatec.cainfun.entity.room.SearchHistoryDao;
import com.prisatec.cainfun.entity.room.SearchHistoryDao_Impl;

import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked null check in the accessor sees a fully published DAO built on
  // another thread; the four fields below follow the same rule.
  private volatile VideoLastReadPositionDao _videoLastReadPositionDao;

  private volatile VideoLastPlayLineDao _videoLastPlayLineDao;

  private volatile VideoHistoryDao _videoHistoryDao;

  private volatile DownloadVideoDao _downloadVideoDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  // Only assembles the helper; the callback's create, validate and open hooks run later, when the
  // database is actually opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version and must match version = 1 on AppDatabase; the two
    // strings passed after the delegate are the identity hash and legacy hash that RoomOpenHelper
    // compares with room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because id is AUTOINCREMENT, SQLite never reuses a deleted row's id; this column list
        // and its types must stay identical to the DownloadVideo TableInfo in onValidateSchema, or
        // opening fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadVideo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `video_json` TEXT, `play_line_json` TEXT, `sort` INTEGER NOT NULL, `poster` TEXT, `play_path` TEXT, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `video_json` TEXT, `create_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoLastPlayLine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `play_line` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoLastReadPosition` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `position` INTEGER NOT NULL)");
        // The master table keeps the identity hash that RoomOpenHelper reads back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id leaves a single master row even if creation runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '841184ae345b073564b848d7cf23bf6b')");
      }

      // Drops only the five entity tables, leaving room_master_table in place, then reports a
      // destructive migration to each registered callback; the null check covers a builder with no
      // callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DownloadVideo`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoLastPlayLine`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoLastReadPosition`");
        if (mCallbacks != null) {
          // The size is captured once, so a callback added while this loop runs is not called in
          // this pass.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Touches no tables; it only forwards the creation of a new database file to registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Order matters: the handle is stored and the invalidation tracker set up on it before
        // user onOpen callbacks run, so those callbacks find tracking already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS content-sync triggers before migration steps run; none of the five tables
        // declared here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt afterwards, since no FTS tables or views are declared.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables in creation order and returns at the first mismatch, so a failure
      // message names exactly one table; true with a null message means all five matched.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, affinity, not-null flag, primary-key position (1 for id, 0
        // otherwise), default value (none) and origin; capacity 8 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsDownloadVideo = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("video_json", new TableInfo.Column("video_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("play_line_json", new TableInfo.Column("play_line_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("play_path", new TableInfo.Column("play_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadVideo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadVideo = new TableInfo("DownloadVideo", _columnsDownloadVideo, _foreignKeysDownloadVideo, _indicesDownloadVideo);
        // TableInfo.read asks SQLite to describe the table as it exists on disk, and equals
        // compares that with the expected description.
        final TableInfo _existingDownloadVideo = TableInfo.read(_db, "DownloadVideo");
        // Example: if a file lacked play_path, Found would list seven columns against eight
        // Expected, and opening stops with this text.
        if (! _infoDownloadVideo.equals(_existingDownloadVideo)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadVideo(com.prisatec.cainfun.entity.room.DownloadVideo).\n"
                  + " Expected:\n" + _infoDownloadVideo + "\n"
                  + " Found:\n" + _existingDownloadVideo);
        }
        // SearchHistory is an id primary key plus a nullable search_key; capacity 2 matches its
        // two columns.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("search_key", new TableInfo.Column("search_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistory(com.prisatec.cainfun.entity.room.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // VideoHistory has the same id, video_id, video_json and create_time columns as
        // DownloadVideo, but it is checked as a separate table.
        final HashMap<String, TableInfo.Column> _columnsVideoHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoHistory.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoHistory.put("video_json", new TableInfo.Column("video_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoHistory = new TableInfo("VideoHistory", _columnsVideoHistory, _foreignKeysVideoHistory, _indicesVideoHistory);
        final TableInfo _existingVideoHistory = TableInfo.read(_db, "VideoHistory");
        if (! _infoVideoHistory.equals(_existingVideoHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoHistory(com.prisatec.cainfun.entity.room.VideoHistory).\n"
                  + " Expected:\n" + _infoVideoHistory + "\n"
                  + " Found:\n" + _existingVideoHistory);
        }
        // play_line and position are both NOT NULL integers, matching the CREATE statement for
        // this table.
        final HashMap<String, TableInfo.Column> _columnsVideoLastPlayLine = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoLastPlayLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLastPlayLine.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLastPlayLine.put("play_line", new TableInfo.Column("play_line", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLastPlayLine.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoLastPlayLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoLastPlayLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoLastPlayLine = new TableInfo("VideoLastPlayLine", _columnsVideoLastPlayLine, _foreignKeysVideoLastPlayLine, _indicesVideoLastPlayLine);
        final TableInfo _existingVideoLastPlayLine = TableInfo.read(_db, "VideoLastPlayLine");
        if (! _infoVideoLastPlayLine.equals(_existingVideoLastPlayLine)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoLastPlayLine(com.prisatec.cainfun.entity.room.VideoLastPlayLine).\n"
                  + " Expected:\n" + _infoVideoLastPlayLine + "\n"
                  + " Found:\n" + _existingVideoLastPlayLine);
        }
        // Same shape as VideoLastPlayLine except that sort replaces play_line; both tables key
        // rows by an autoincrement id, not by video_id.
        final HashMap<String, TableInfo.Column> _columnsVideoLastReadPosition = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoLastReadPosition.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLastReadPosition.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLastReadPosition.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoLastReadPosition.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoLastReadPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoLastReadPosition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoLastReadPosition = new TableInfo("VideoLastReadPosition", _columnsVideoLastReadPosition, _foreignKeysVideoLastReadPosition, _indicesVideoLastReadPosition);
        final TableInfo _existingVideoLastReadPosition = TableInfo.read(_db, "VideoLastReadPosition");
        if (! _infoVideoLastReadPosition.equals(_existingVideoLastReadPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoLastReadPosition(com.prisatec.cainfun.entity.room.VideoLastReadPosition).\n"
                  + " Expected:\n" + _infoVideoLastReadPosition + "\n"
                  + " Found:\n" + _existingVideoLastReadPosition);
        }
        // Reached only when every table above matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "841184ae345b073564b848d7cf23bf6b", "c0edd5913fdef683498b63e613aad716");
    // The file name comes from the builder ("cainfun.db" in the application class), and the
    // callback built above is attached to it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from whichever factory the builder configured.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Watches the five entity tables by name so registered observers are told after writes to them;
  // both maps are empty because there are no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadVideo","SearchHistory","VideoHistory","VideoLastPlayLine","VideoLastReadPosition");
  }

  // Deletes every row of all five tables inside one transaction and refuses to run on the main
  // thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted rather than tables dropped, so the schema and the master row stay intact.
      _db.execSQL("DELETE FROM `DownloadVideo`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `VideoHistory`");
      _db.execSQL("DELETE FROM `VideoLastPlayLine`");
      _db.execSQL("DELETE FROM `VideoLastReadPosition`");
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs in finally, after the transaction ends, even when a DELETE threw.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller already holds
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so Room can check
  // that required type converters were given to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VideoLastReadPositionDao.class, VideoLastReadPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoLastPlayLineDao.class, VideoLastPlayLineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VideoHistoryDao.class, VideoHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadVideoDao.class, DownloadVideoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation: the fast path reads the volatile field without locking; on a
  // miss it locks on this database, rechecks and builds at most one instance that all callers
  // share.
  @Override
  public VideoLastReadPositionDao videoLastReadPositionDao() {
    if (_videoLastReadPositionDao != null) {
      return _videoLastReadPositionDao;
    } else {
      synchronized(this) {
        // A thread that lost the race finds the instance the winner built and returns it.
        if(_videoLastReadPositionDao == null) {
          _videoLastReadPositionDao = new VideoLastReadPositionDao_Impl(this);
        }
        return _videoLastReadPositionDao;
      }
    }
  }

  // Same double-checked pattern; at most one VideoLastPlayLineDao_Impl per database object.
  @Override
  public VideoLastPlayLineDao videoLastPlayLineDao() {
    if (_videoLastPlayLineDao != null) {
      return _videoLastPlayLineDao;
    } else {
      synchronized(this) {
        if(_videoLastPlayLineDao == null) {
          _videoLastPlayLineDao = new VideoLastPlayLineDao_Impl(this);
        }
        return _videoLastPlayLineDao;
      }
    }
  }

  // Same pattern; the lock is this database object, which all five accessors share, so their first
  // creations never overlap.
  @Override
  public VideoHistoryDao videoHistoryDao() {
    if (_videoHistoryDao != null) {
      return _videoHistoryDao;
    } else {
      synchronized(this) {
        if(_videoHistoryDao == null) {
          _videoHistoryDao = new VideoHistoryDao_Impl(this);
        }
        return _videoHistoryDao;
      }
    }
  }

  // Same pattern for the download DAO.
  @Override
  public DownloadVideoDao downloadVideoDao() {
    if (_downloadVideoDao != null) {
      return _downloadVideoDao;
    } else {
      synchronized(this) {
        if(_downloadVideoDao == null) {
          _downloadVideoDao = new DownloadVideoDao_Impl(this);
        }
        return _downloadVideoDao;
      }
    }
  }

  // Same pattern for the search-history DAO; every call after the first takes the unlocked path.
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
