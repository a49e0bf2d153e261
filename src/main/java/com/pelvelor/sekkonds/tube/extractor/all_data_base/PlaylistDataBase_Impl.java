package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import c.b0.a1.h_2;
import c.b0.f_2;
import c.b0.j0;
import c.b0.w;

import app.database.dao.PlaylistDao;
import app.database.dao.PlaylistDaoImpl;
import app.database.dao.PlaylistItemDao;
import app.database.dao.PlaylistItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates the two playlist tables, checks on open that an existing file has the expected shape,
 * and hands out one lazily built DAO of each kind.
 */
public final class PlaylistDataBase_Impl extends PlaylistDataBase {
  /**
   * volatile is what makes the double-checked lock in playlistDao correct; without it another
   * thread could get a DAO reference before it can see that DAO's construction.
   */
  private volatile PlaylistDao _playlistDao;

  private volatile PlaylistItemDao _playlistItemDao;

  @Override
  public c.e0.a.d_2 h(f_2 config) {
    final j0 _openCallback = new j0(config, new j0.a(1) {
      @Override
      public void a(c.e0.a.c_2 _db) {
        _db.l2("CREATE TABLE IF NOT EXISTS `playlist_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT NOT NULL)");
        // No foreign key ties playlistId to playlist_data_table, so deleting a playlist row leaves
        // its item rows in place.
        _db.l2("CREATE TABLE IF NOT EXISTS `playlist_item_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `tubeId` TEXT NOT NULL, `path` TEXT NOT NULL)");
        _db.l2("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal must equal the first hash passed to j0 below; change both together
        // whenever a CREATE statement changes.
        _db.l2("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21fbea71658696326f91ed067784439b')");
      }

      @Override
      public void b(c.e0.a.c_2 _db) {
        _db.l2("DROP TABLE IF EXISTS `playlist_data_table`");
        _db.l2("DROP TABLE IF EXISTS `playlist_item_data_table`");
        // The size is read once, so entries added while the loop runs are not visited; a null h_4
        // skips the loop.
        if (h_4 != null) {
          for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
            h_4.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(c.e0.a.c_2 _db) {
        if (h_4 != null) {
          for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
            h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.e0.a.c_2 _db) {
        a_4 = _db;
        PlaylistDataBase_Impl.this.s(_db);
        if (h_4 != null) {
          for (int _i = 0, _size = h_4.size(); _i < _size; _i++) {
            h_4.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(c.e0.a.c_2 _db) {
      }

      @Override
      public void f(c.e0.a.c_2 _db) {
        c.b0.a1.c_2.b(_db);
      }

      // Each column entry must mirror its CREATE statement above; a type, nullness or key changed
      // in one place only fails this check. It stops at the first differing table, so one open
      // reports only one mismatch.
      @Override
      public j0.b_2 g(c.e0.a.c_2 _db) {
        final HashMap<String, h_2.a> _columnsPlaylistDataTable = new HashMap<String, h_2.a>(2);
        _columnsPlaylistDataTable.put("id", new h_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistDataTable.put("playlistName", new h_2.a("playlistName", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysPlaylistDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesPlaylistDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoPlaylistDataTable = new h_2("playlist_data_table", _columnsPlaylistDataTable, _foreignKeysPlaylistDataTable, _indicesPlaylistDataTable);
        final h_2 _existingPlaylistDataTable = h_2.a(_db, "playlist_data_table");
        if (! _infoPlaylistDataTable.equals(_existingPlaylistDataTable)) {
          return new j0.b_2(false, "playlist_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData).\n"
                  + " Expected:\n" + _infoPlaylistDataTable + "\n"
                  + " Found:\n" + _existingPlaylistDataTable);
        }
        final HashMap<String, h_2.a> _columnsPlaylistItemDataTable = new HashMap<String, h_2.a>(4);
        _columnsPlaylistItemDataTable.put("id", new h_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylistItemDataTable.put("playlistId", new h_2.a("playlistId", "TEXT", true, 0, null, 1));
        _columnsPlaylistItemDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 0, null, 1));
        _columnsPlaylistItemDataTable.put("path", new h_2.a("path", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysPlaylistItemDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesPlaylistItemDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoPlaylistItemDataTable = new h_2("playlist_item_data_table", _columnsPlaylistItemDataTable, _foreignKeysPlaylistItemDataTable, _indicesPlaylistItemDataTable);
        final h_2 _existingPlaylistItemDataTable = h_2.a(_db, "playlist_item_data_table");
        if (! _infoPlaylistItemDataTable.equals(_existingPlaylistItemDataTable)) {
          return new j0.b_2(false, "playlist_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData).\n"
                  + " Expected:\n" + _infoPlaylistItemDataTable + "\n"
                  + " Found:\n" + _existingPlaylistItemDataTable);
        }
        return new j0.b_2(true, null);
      }
    }, "21fbea71658696326f91ed067784439b", "9f8909933cec0818be75f8db7682cb48");
    final c.e0.a.d_2.b_2 _sqliteConfig = c.e0.a.d_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final c.e0.a.d_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public w g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table created above must also be listed here.
    return new w(this, _shadowTablesMap, _viewTables, "playlist_data_table","playlist_item_data_table");
  }

  @Override
  public void d() {
    super.a();
    final c.e0.a.c_2 _db = super.m().getWritableDatabase();
    try {
      super.c();
      // No foreign keys are declared, so the two DELETEs can run in either order.
      _db.l2("DELETE FROM `playlist_data_table`");
      _db.l2("DELETE FROM `playlist_item_data_table`");
      super.A();
    } finally {
      // These steps are in finally, so the checkpoint and VACUUM still run when a DELETE throws.
      super.i();
      // wal_checkpoint(FULL) copies the write-ahead log into the main file before VACUUM rebuilds
      // it. The cursor is closed at once because only the side effect is wanted.
      _db.A2("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.K2()) {
        _db.l2("VACUUM");
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from building
      // two DAOs.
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
