package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import c.b0.a1.h_2;
import c.b0.f_2;
import c.b0.j0;
import c.b0.w;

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

/**
 * Creates five tables, checks on open that an existing file has the expected shape, and hands out
 * one lazily built DAO per table.
 */
public final class StreamDetailsDataBase_Impl extends StreamDetailsDataBase {
  /**
   * These fields are volatile so the double-checked locks in the getters below are correct;
   * without it a thread could get a DAO reference before it can see that DAO's construction.
   */
  private volatile ChannelAvatarUrlDao _channelAvatarUrlDao;

  private volatile PlayHistoryDao _playHistoryDao;

  private volatile RecommendedDao _recommendedDao;

  private volatile SearchQueryDao _searchQueryDao;

  private volatile StreamDataDao _streamDataDao;

  @Override
  public c.e0.a.d_2 h(f_2 config) {
    final j0 _openCallback = new j0(config, new j0.a(1) {
      @Override
      public void a(c.e0.a.c_2 _db) {
        // search_query_data_table has only its key column, so each query text is stored at most
        // once.
        _db.l2("CREATE TABLE IF NOT EXISTS `search_query_data_table` (`searchQuery` TEXT NOT NULL, PRIMARY KEY(`searchQuery`))");
        // tubeId is the primary key here and in the recommended and play-history tables, so each
        // of those holds at most one row per tubeId.
        _db.l2("CREATE TABLE IF NOT EXISTS `stream_data_table` (`tubeId` TEXT NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `durationSec` TEXT NOT NULL, `channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // updateTimeStamp, like durationSec and timeStamp, is stored as TEXT. Switching any of
        // them to INTEGER means changing both the CREATE statement and the matching entry in g.
        _db.l2("CREATE TABLE IF NOT EXISTS `recommended_data_table` (`tubeId` TEXT NOT NULL, `recommendIdListString` TEXT NOT NULL, `updateTimeStamp` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        _db.l2("CREATE TABLE IF NOT EXISTS `channel_avatar_url_table` (`channelUrl` TEXT NOT NULL, `channelAvatarImageUrl` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.l2("CREATE TABLE IF NOT EXISTS `play_history_data_table` (`tubeId` TEXT NOT NULL, `timeStamp` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        _db.l2("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash literal must equal the first hash passed to j0 below; change both together
        // whenever a CREATE statement changes.
        _db.l2("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0d21c23c849c125a88230a137aeeb872')");
      }

      // Only the five tables listed here are dropped; room_master_table stays.
      @Override
      public void b(c.e0.a.c_2 _db) {
        _db.l2("DROP TABLE IF EXISTS `search_query_data_table`");
        _db.l2("DROP TABLE IF EXISTS `stream_data_table`");
        _db.l2("DROP TABLE IF EXISTS `recommended_data_table`");
        _db.l2("DROP TABLE IF EXISTS `channel_avatar_url_table`");
        _db.l2("DROP TABLE IF EXISTS `play_history_data_table`");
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
        StreamDetailsDataBase_Impl.this.s(_db);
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

      // Each column entry must mirror its CREATE statement above. The fourth argument is 1 only
      // for the column named in PRIMARY KEY, and every column is marked NOT NULL. A mismatch in
      // any table returns false at once with the expected and found shapes, so later tables are
      // not checked on that open.
      @Override
      public j0.b_2 g(c.e0.a.c_2 _db) {
        final HashMap<String, h_2.a> _columnsSearchQueryDataTable = new HashMap<String, h_2.a>(1);
        _columnsSearchQueryDataTable.put("searchQuery", new h_2.a("searchQuery", "TEXT", true, 1, null, 1));
        final HashSet<h_2.b_2> _foreignKeysSearchQueryDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesSearchQueryDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoSearchQueryDataTable = new h_2("search_query_data_table", _columnsSearchQueryDataTable, _foreignKeysSearchQueryDataTable, _indicesSearchQueryDataTable);
        final h_2 _existingSearchQueryDataTable = h_2.a(_db, "search_query_data_table");
        if (! _infoSearchQueryDataTable.equals(_existingSearchQueryDataTable)) {
          return new j0.b_2(false, "search_query_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.SearchQueryData).\n"
                  + " Expected:\n" + _infoSearchQueryDataTable + "\n"
                  + " Found:\n" + _existingSearchQueryDataTable);
        }
        final HashMap<String, h_2.a> _columnsStreamDataTable = new HashMap<String, h_2.a>(6);
        _columnsStreamDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 1, null, 1));
        _columnsStreamDataTable.put("path", new h_2.a("path", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("name", new h_2.a("name", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("durationSec", new h_2.a("durationSec", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("channelUrl", new h_2.a("channelUrl", "TEXT", true, 0, null, 1));
        _columnsStreamDataTable.put("channelName", new h_2.a("channelName", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysStreamDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesStreamDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoStreamDataTable = new h_2("stream_data_table", _columnsStreamDataTable, _foreignKeysStreamDataTable, _indicesStreamDataTable);
        final h_2 _existingStreamDataTable = h_2.a(_db, "stream_data_table");
        if (! _infoStreamDataTable.equals(_existingStreamDataTable)) {
          return new j0.b_2(false, "stream_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.StreamData).\n"
                  + " Expected:\n" + _infoStreamDataTable + "\n"
                  + " Found:\n" + _existingStreamDataTable);
        }
        final HashMap<String, h_2.a> _columnsRecommendedDataTable = new HashMap<String, h_2.a>(3);
        _columnsRecommendedDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 1, null, 1));
        _columnsRecommendedDataTable.put("recommendIdListString", new h_2.a("recommendIdListString", "TEXT", true, 0, null, 1));
        _columnsRecommendedDataTable.put("updateTimeStamp", new h_2.a("updateTimeStamp", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysRecommendedDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesRecommendedDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoRecommendedDataTable = new h_2("recommended_data_table", _columnsRecommendedDataTable, _foreignKeysRecommendedDataTable, _indicesRecommendedDataTable);
        final h_2 _existingRecommendedDataTable = h_2.a(_db, "recommended_data_table");
        if (! _infoRecommendedDataTable.equals(_existingRecommendedDataTable)) {
          return new j0.b_2(false, "recommended_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.RecommendStreamData).\n"
                  + " Expected:\n" + _infoRecommendedDataTable + "\n"
                  + " Found:\n" + _existingRecommendedDataTable);
        }
        final HashMap<String, h_2.a> _columnsChannelAvatarUrlTable = new HashMap<String, h_2.a>(2);
        _columnsChannelAvatarUrlTable.put("channelUrl", new h_2.a("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelAvatarUrlTable.put("channelAvatarImageUrl", new h_2.a("channelAvatarImageUrl", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysChannelAvatarUrlTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesChannelAvatarUrlTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoChannelAvatarUrlTable = new h_2("channel_avatar_url_table", _columnsChannelAvatarUrlTable, _foreignKeysChannelAvatarUrlTable, _indicesChannelAvatarUrlTable);
        final h_2 _existingChannelAvatarUrlTable = h_2.a(_db, "channel_avatar_url_table");
        if (! _infoChannelAvatarUrlTable.equals(_existingChannelAvatarUrlTable)) {
          return new j0.b_2(false, "channel_avatar_url_table(com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelAvatarData).\n"
                  + " Expected:\n" + _infoChannelAvatarUrlTable + "\n"
                  + " Found:\n" + _existingChannelAvatarUrlTable);
        }
        final HashMap<String, h_2.a> _columnsPlayHistoryDataTable = new HashMap<String, h_2.a>(2);
        _columnsPlayHistoryDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 1, null, 1));
        _columnsPlayHistoryDataTable.put("timeStamp", new h_2.a("timeStamp", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysPlayHistoryDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesPlayHistoryDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoPlayHistoryDataTable = new h_2("play_history_data_table", _columnsPlayHistoryDataTable, _foreignKeysPlayHistoryDataTable, _indicesPlayHistoryDataTable);
        final h_2 _existingPlayHistoryDataTable = h_2.a(_db, "play_history_data_table");
        if (! _infoPlayHistoryDataTable.equals(_existingPlayHistoryDataTable)) {
          return new j0.b_2(false, "play_history_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.HistoryData).\n"
                  + " Expected:\n" + _infoPlayHistoryDataTable + "\n"
                  + " Found:\n" + _existingPlayHistoryDataTable);
        }
        return new j0.b_2(true, null);
      }
    }, "0d21c23c849c125a88230a137aeeb872", "2349c4ce3825fa388fdd3bc4ada23a81");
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
    // The table names here must match the five created above. Leaving one out or misspelling it
    // breaks the link between that table and w.
    return new w(this, _shadowTablesMap, _viewTables, "search_query_data_table","stream_data_table","recommended_data_table","channel_avatar_url_table","play_history_data_table");
  }

  @Override
  public void d() {
    super.a();
    final c.e0.a.c_2 _db = super.m().getWritableDatabase();
    try {
      super.c();
      // No foreign keys are declared, so these DELETEs can run in any order.
      _db.l2("DELETE FROM `search_query_data_table`");
      _db.l2("DELETE FROM `stream_data_table`");
      _db.l2("DELETE FROM `recommended_data_table`");
      _db.l2("DELETE FROM `channel_avatar_url_table`");
      _db.l2("DELETE FROM `play_history_data_table`");
      super.A();
    } finally {
      // These steps are in finally, so the checkpoint and VACUUM still run when a DELETE throws.
      super.i();
      // wal_checkpoint(FULL) copies the write-ahead log into the main file before VACUUM rebuilds
      // it and reclaims the space freed by the deletes. The cursor is closed at once because only
      // the side effect is wanted.
      _db.A2("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.K2()) {
        _db.l2("VACUUM");
      }
    }
  }

  @Override
  public ChannelAvatarUrlDao getChannelAvatarUrlDao() {
    if (_channelAvatarUrlDao != null) {
      return _channelAvatarUrlDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from building
      // two DAOs. Each getter below follows this same pattern, so one database object always
      // returns the same DAO instance.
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
