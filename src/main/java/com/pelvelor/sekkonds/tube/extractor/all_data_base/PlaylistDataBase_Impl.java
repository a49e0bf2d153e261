/*
 * Sets up the Room-backed SQLite store for playlists, with one table of auto-numbered playlists
 * and one of items that each hold a playlistId, tubeId and path. createOpenHelper gives the
 * framework a RoomOpenHelper whose delegate creates, drops, opens and validates these two tables.
 * On open, the delegate records the connection and starts the InvalidationTracker that
 * createInvalidationTracker builds over the same two table names. clearAllTables empties both
 * tables in one transaction, and the two DAO getters build their implementations lazily, once
 * each.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.PlaylistDao;
import app.database.dao.PlaylistDaoImpl;
import app.database.dao.PlaylistItemDao;
import app.database.dao.PlaylistItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PlaylistDataBase_Impl extends PlaylistDataBase {
  /**
   * Set on the first playlistDao call; volatile so a thread that skips the lock still sees a fully
   * built instance.
   */
  private volatile PlaylistDao _playlistDao;

  private volatile PlaylistItemDao _playlistItemDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // With AUTOINCREMENT, SQLite never reuses an id freed by a delete, because it keeps the
        // highest id in sqlite_sequence; NOT NULL here matches the true flag that onValidateSchema
        // expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_item_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `tubeId` TEXT NOT NULL, `path` TEXT NOT NULL)");
        // Holds a single row under id 42, so the INSERT OR REPLACE below overwrites that row
        // rather than adding one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal must equal the first hash passed to RoomOpenHelper below; change both together
        // whenever a CREATE statement changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21fbea71658696326f91ed067784439b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `playlist_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist_item_data_table`");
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
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before the tracker setup and the callbacks run, so code reached from either
        // finds the open connection.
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
        // Removes Room's FTS sync triggers before a migration; this schema declares no FTS tables,
        // as the empty shadow map in createInvalidationTracker also shows.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes each expected table and compares it with what TableInfo.read finds in the
        // file. In each Column, true means NOT NULL and the fourth argument is the column's
        // primary-key position: 1 for id, 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsPlaylistDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPlaylistDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistDataTable.put("playlistName", new TableInfo.Column("playlistName", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistDataTable = new TableInfo("playlist_data_table", _columnsPlaylistDataTable, _foreignKeysPlaylistDataTable, _indicesPlaylistDataTable);
        final TableInfo _existingPlaylistDataTable = TableInfo.read(_db, "playlist_data_table");
        // For example, a file whose playlistName allowed NULL reads back with notNull false, so
        // equals fails and the item table is never checked.
        if (! _infoPlaylistDataTable.equals(_existingPlaylistDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData).\n"
                  + " Expected:\n" + _infoPlaylistDataTable + "\n"
                  + " Found:\n" + _existingPlaylistDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistItemDataTable = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylistItemDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistItemDataTable.put("playlistId", new TableInfo.Column("playlistId", "TEXT", true, 0, null, 1));
        _columnsPlaylistItemDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
        _columnsPlaylistItemDataTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistItemDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistItemDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistItemDataTable = new TableInfo("playlist_item_data_table", _columnsPlaylistItemDataTable, _foreignKeysPlaylistItemDataTable, _indicesPlaylistItemDataTable);
        final TableInfo _existingPlaylistItemDataTable = TableInfo.read(_db, "playlist_item_data_table");
        if (! _infoPlaylistItemDataTable.equals(_existingPlaylistItemDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData).\n"
                  + " Expected:\n" + _infoPlaylistItemDataTable + "\n"
                  + " Found:\n" + _existingPlaylistItemDataTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21fbea71658696326f91ed067784439b", "9f8909933cec0818be75f8db7682cb48");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlist_data_table","playlist_item_data_table");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so if the second fails the first is rolled back and
      // the tables empty together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `playlist_data_table`");
      _db.execSQL("DELETE FROM `playlist_item_data_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller already had an outer transaction
      // open, endTransaction above closed only the nested level, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    // Double-checked lazy creation. The unlocked read serves every call after the first, and the
    // repeated null test inside the lock means two racing threads both get the single
    // PlaylistDaoImpl that the first of them built.
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDaoImpl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public PlaylistItemDao playlistItemDao() {
    if (_playlistItemDao != null) {
      return _playlistItemDao;
    } else {
      synchronized(this) {
        if(_playlistItemDao == null) {
          _playlistItemDao = new PlaylistItemDaoImpl(this);
        }
        return _playlistItemDao;
      }
    }
  }
}
