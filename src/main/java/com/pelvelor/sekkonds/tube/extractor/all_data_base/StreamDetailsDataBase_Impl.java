/*
 * Sets up the Room-backed SQLite store for stream details, with five tables, each keyed by a
 * single TEXT column: search queries, stream data, recommendation lists, channel avatar URLs and
 * play history. createOpenHelper passes the framework a RoomOpenHelper whose delegate creates or
 * drops all five tables, forwards lifecycle events to registered callbacks, and checks on open
 * that each table's columns match. createInvalidationTracker watches the same five names.
 * clearAllTables deletes every row in one transaction and then compacts the file. The five DAO
 * getters each build their implementation on first call and return that same instance afterwards.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.ChannelAvatarUrlDao;
import app.database.dao.ChannelAvatarUrlDao_Impl;
import app.database.dao.PlayHistoryDao;
import app.database.dao.PlayHistoryDaoImpl;
import app.database.dao.RecommendedDao;
import app.database.dao.RecommendedDaoImpl;
import app.database.dao.SearchQueryDao;
import app.database.dao.SearchQueryDaoImpl;
import app.database.dao.StreamDataDao;
import app.database.dao.StreamDataDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class StreamDetailsDataBase_Impl extends StreamDetailsDataBase {
  /**
   * Each of the five DAO fields is volatile, so the unlocked read in its getter sees a fully
   * constructed object.
   */
  private volatile ChannelAvatarUrlDao _channelAvatarUrlDao;

  private volatile PlayHistoryDao _playHistoryDao;

  private volatile RecommendedDao _recommendedDao;

  private volatile SearchQueryDao _searchQueryDao;

  private volatile StreamDataDao _streamDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the file's stored
    // version to choose between creating, migrating or just opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because searchQuery is the whole primary key, each query text can be stored only once; a
        // second row with the same text violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_query_data_table` (`searchQuery` TEXT NOT NULL, PRIMARY KEY(`searchQuery`))");
        // Rows are keyed by the caller-supplied tubeId, with no AUTOINCREMENT, so ids never come
        // from SQLite; for a given tubeId, one row here can be paired with one row in each of the
        // other tubeId-keyed tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_data_table` (`tubeId` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `durationSec` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // updateTimeStamp, like durationSec and timeStamp, is stored as TEXT. Switching any of
        // them to INTEGER means changing both the CREATE statement and the matching entry in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommended_data_table` (`tubeId` TEXT NOT NULL, `recommendIdListString` TEXT NOT NULL, `updateTimeStamp` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_avatar_url_table` (`channelUrl` TEXT NOT NULL, `channelAvatarImageUrl` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        // Keyed on tubeId alone, so the history keeps a single row and timeStamp per stream, not
        // one row per play.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `play_history_data_table` (`tubeId` TEXT NOT NULL, `timeStamp` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // Holds a single row under id 42, so the INSERT OR REPLACE below overwrites that row
        // rather than adding one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal must equal the first hash passed to RoomOpenHelper below; change both together
        // whenever a CREATE statement changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d21c23c849c125a88230a137aeeb872')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All five tables are dropped before any callback is told of the destructive migration, so
        // the callbacks see the empty state.
        _db.execSQL("DROP TABLE IF EXISTS `search_query_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `stream_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recommended_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_avatar_url_table`");
        _db.execSQL("DROP TABLE IF EXISTS `play_history_data_table`");
        // The size is read once, so entries added while the loop runs are not visited; a null mCallbacks
        // skips the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback is told of the new database in list order; a null mCallbacks
        // means there are none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before the tracker setup and the callbacks, so code reached from either finds
        // the open connection in mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before a migration; no FTS table is declared in this
        // schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The five tables are checked in creation order, each built as an expected TableInfo and
        // compared with TableInfo.read on the file. The first mismatch returns false, and any
        // later tables are not read. In each Column, true means NOT NULL and the fourth argument
        // is the primary-key position, 1 for the key column and 0 otherwise.
        final HashMap<String, TableInfo.Column> _columnsSearchQueryDataTable = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchQueryDataTable.put("searchQuery", new TableInfo.Column("searchQuery", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchQueryDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchQueryDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchQueryDataTable = new TableInfo("search_query_data_table", _columnsSearchQueryDataTable, _foreignKeysSearchQueryDataTable, _indicesSearchQueryDataTable);
        final TableInfo _existingSearchQueryDataTable = TableInfo.read(_db, "search_query_data_table");
        // For example, an existing table with searchQuery declared as INTEGER reads back with a
        // different type, so the result names search_query_data_table and prints both shapes.
        if (! _infoSearchQueryDataTable.equals(_existingSearchQueryDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.SearchQueryData).\n"
                  + " Expected:\n" + _infoSearchQueryDataTable + "\n"
                  + " Found:\n" + _existingSearchQueryDataTable);
        }
        // Of these six columns only tubeId has key position 1, which matches the single-column
        // PRIMARY KEY in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsStreamDataTable = new HashMap<String, TableInfo.Column>(6);
        _columnsStreamDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsStreamDataTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("durationSec", new TableInfo.Column("durationSec", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamDataTable = new TableInfo("stream_data_table", _columnsStreamDataTable, _foreignKeysStreamDataTable, _indicesStreamDataTable);
        final TableInfo _existingStreamDataTable = TableInfo.read(_db, "stream_data_table");
        if (! _infoStreamDataTable.equals(_existingStreamDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.StreamData).\n"
                  + " Expected:\n" + _infoStreamDataTable + "\n"
                  + " Found:\n" + _existingStreamDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRecommendedDataTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRecommendedDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsRecommendedDataTable.put("recommendIdListString", new TableInfo.Column("recommendIdListString", "TEXT", true, 0, null, 1));
        _columnsRecommendedDataTable.put("updateTimeStamp", new TableInfo.Column("updateTimeStamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendedDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendedDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendedDataTable = new TableInfo("recommended_data_table", _columnsRecommendedDataTable, _foreignKeysRecommendedDataTable, _indicesRecommendedDataTable);
        final TableInfo _existingRecommendedDataTable = TableInfo.read(_db, "recommended_data_table");
        // The message carries the entity class name along with both shapes, so a failure shows
        // which data class and which table differ.
        if (! _infoRecommendedDataTable.equals(_existingRecommendedDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recommended_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.RecommendStreamData).\n"
                  + " Expected:\n" + _infoRecommendedDataTable + "\n"
                  + " Found:\n" + _existingRecommendedDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelAvatarUrlTable = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelAvatarUrlTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelAvatarUrlTable.put("channelAvatarImageUrl", new TableInfo.Column("channelAvatarImageUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelAvatarUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelAvatarUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelAvatarUrlTable = new TableInfo("channel_avatar_url_table", _columnsChannelAvatarUrlTable, _foreignKeysChannelAvatarUrlTable, _indicesChannelAvatarUrlTable);
        final TableInfo _existingChannelAvatarUrlTable = TableInfo.read(_db, "channel_avatar_url_table");
        if (! _infoChannelAvatarUrlTable.equals(_existingChannelAvatarUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_avatar_url_table(com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelAvatarData).\n"
                  + " Expected:\n" + _infoChannelAvatarUrlTable + "\n"
                  + " Found:\n" + _existingChannelAvatarUrlTable);
        }
        // Last of the five checks; a mismatch here means the other four tables have already
        // matched.
        final HashMap<String, TableInfo.Column> _columnsPlayHistoryDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayHistoryDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
        _columnsPlayHistoryDataTable.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayHistoryDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayHistoryDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayHistoryDataTable = new TableInfo("play_history_data_table", _columnsPlayHistoryDataTable, _foreignKeysPlayHistoryDataTable, _indicesPlayHistoryDataTable);
        final TableInfo _existingPlayHistoryDataTable = TableInfo.read(_db, "play_history_data_table");
        if (! _infoPlayHistoryDataTable.equals(_existingPlayHistoryDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "play_history_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.HistoryData).\n"
                  + " Expected:\n" + _infoPlayHistoryDataTable + "\n"
                  + " Found:\n" + _existingPlayHistoryDataTable);
        }
        // Reached only when all five tables match, which lets the open go on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0d21c23c849c125a88230a137aeeb872", "2349c4ce3825fa388fdd3bc4ada23a81");
    // The helper takes its file name from config.name and routes every lifecycle event through
    // _openCallback. createOpenHelper opens nothing itself; the factory in config supplies the
    // concrete helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has FTS shadow tables and the schema has no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names here must match the five created above. Leaving one out or misspelling it
    // breaks the link between that table and the InvalidationTracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_query_data_table","stream_data_table","recommended_data_table","channel_avatar_url_table","play_history_data_table");
  }

  @Override
  public void clearAllTables() {
    // Room's check that fails when called on the main thread, unless the database was built to
    // allow main-thread queries. It runs before the writable database is fetched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so if any of them throws, the earlier ones roll
      // back and the tables stay as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_query_data_table`");
      _db.execSQL("DELETE FROM `stream_data_table`");
      _db.execSQL("DELETE FROM `recommended_data_table`");
      _db.execSQL("DELETE FROM `channel_avatar_url_table`");
      _db.execSQL("DELETE FROM `play_history_data_table`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction is always ended before the checkpoint
      // and the vacuum.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. The returned cursor
      // is closed at once because only that side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller held an outer transaction,
      // endTransaction above closed only the nested level, so the file is not compacted in that
      // case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelAvatarUrlDao getChannelAvatarUrlDao() {
    // Double-checked lazy creation. The unlocked read serves every call after the first, and the
    // repeated null test inside the lock means two racing threads both return the single instance
    // built by whichever thread locked first.
    if (_channelAvatarUrlDao != null) {
      return _channelAvatarUrlDao;
    } else {
      synchronized(this) {
        if(_channelAvatarUrlDao == null) {
          _channelAvatarUrlDao = new ChannelAvatarUrlDao_Impl(this);
        }
        return _channelAvatarUrlDao;
      }
    }
  }

  @Override
  public PlayHistoryDao getPlayHistoryDao() {
    if (_playHistoryDao != null) {
      return _playHistoryDao;
    } else {
      // Locks on this, like the other four getters, so no two DAOs are constructed concurrently.
      synchronized(this) {
        if(_playHistoryDao == null) {
          _playHistoryDao = new PlayHistoryDaoImpl(this);
        }
        return _playHistoryDao;
      }
    }
  }

  @Override
  public RecommendedDao getRecommendedDao() {
    if (_recommendedDao != null) {
      return _recommendedDao;
    } else {
      synchronized(this) {
        if(_recommendedDao == null) {
          _recommendedDao = new RecommendedDaoImpl(this);
        }
        return _recommendedDao;
      }
    }
  }

  @Override
  public SearchQueryDao getSearchQueryDao() {
    if (_searchQueryDao != null) {
      return _searchQueryDao;
    } else {
      synchronized(this) {
        if(_searchQueryDao == null) {
          _searchQueryDao = new SearchQueryDaoImpl(this);
        }
        return _searchQueryDao;
      }
    }
  }

  /**
   * Follows the same locking pattern as the getters above, and creates StreamDataDaoImpl only
   * once.
   */
  @Override
  public StreamDataDao getStreamDataDao() {
    if (_streamDataDao != null) {
      return _streamDataDao;
    } else {
      synchronized(this) {
        if(_streamDataDao == null) {
          _streamDataDao = new StreamDataDaoImpl(this);
        }
        return _streamDataDao;
      }
    }
  }
}
