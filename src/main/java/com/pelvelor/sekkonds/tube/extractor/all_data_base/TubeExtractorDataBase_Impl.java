package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import app.database.dao.MateDownloadUrlDao;
import app.database.dao.MateDownloadUrlDaoImpl;
import app.database.dao.MateFileDetailsDao;
import app.database.dao.MateFileDetailsDaoImpl;
import app.database.dao.MateIdDataDao;
import app.database.dao.MateIdDataDaoImpl;
import app.database.dao.TubeDownloadUrlDao_Impl;
import app.database.dao.TubeUrlDao;

import c.b0.a1.h_2;
import c.b0.f_2;
import c.b0.g0;
import c.b0.j0;
import c.b0.w;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates each DAO lazily, once per database object. Also holds the schema of the four tables: the
 * CREATE statements, the check against an existing file, and the clear-all.
 */
public final class TubeExtractorDataBase_Impl extends TubeExtractorDataBase {
    /**
     * These are volatile so the unlocked read in each getter sees a DAO only after it is fully
     * built. The second null check inside the synchronized block stops two threads from each
     * building one.
     */
    private volatile MateIdDataDao mateIdDao;
    private volatile MateDownloadUrlDao mateDownloadUrlDao;
    private volatile TubeUrlDao tubeDownloadUrlDao;
    private volatile MateFileDetailsDao mateFileDetailsDao;

    @Override
    public MateDownloadUrlDao getMateDownloadUrlDao() {
        if (this.mateDownloadUrlDao != null) {
            return this.mateDownloadUrlDao;
        } else {
            synchronized (this) {
                if (this.mateDownloadUrlDao == null) {
                    this.mateDownloadUrlDao = new MateDownloadUrlDaoImpl(TubeExtractorDataBase_Impl.this);
                }
                return this.mateDownloadUrlDao;
            }
        }
    }

    @Override
    public MateFileDetailsDao getMateFileDetailsDao() {
        if (this.mateFileDetailsDao != null) {
            return this.mateFileDetailsDao;
        } else {
            synchronized (this) {
                if (this.mateFileDetailsDao == null) {
                    this.mateFileDetailsDao = new MateFileDetailsDaoImpl(TubeExtractorDataBase_Impl.this);
                }
                return this.mateFileDetailsDao;
            }
        }
    }

    @Override
    public MateIdDataDao getMateIdDao() {
        if (this.mateIdDao != null) {
            return this.mateIdDao;
        } else {
            synchronized (this) {
                if (this.mateIdDao == null) {
                    this.mateIdDao = new MateIdDataDaoImpl(TubeExtractorDataBase_Impl.this);
                }
                return this.mateIdDao;
            }
        }
    }

    @Override
    public TubeUrlDao getTubeDownloadUrlDao() {
        if (this.tubeDownloadUrlDao != null) {
            return this.tubeDownloadUrlDao;
        } else {
            synchronized (this) {
                if (this.tubeDownloadUrlDao == null) {
                    this.tubeDownloadUrlDao = new TubeDownloadUrlDao_Impl(TubeExtractorDataBase_Impl.this);
                }
                return this.tubeDownloadUrlDao;
            }
        }
    }

    @Override
    public c.e0.a.d_2 h(f_2 configuration) {
        // The first hash passed after this callback equals the identity_hash that a() writes into
        // room_master_table. Change both together whenever the schema changes.
        j0 openHelper = new j0(configuration, new j0.a(1) {
            @Override
            public void a(c.e0.a.c_2 _db) {
                // tubeId is this table's primary key, so it holds at most one mateId per tubeId.
                // The other three tables key on an autoincrement id and may hold many rows for the
                // same tubeId.
                _db.l2("CREATE TABLE IF NOT EXISTS `mate_id_data_table` (`tubeId` TEXT NOT NULL, `mateId` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
                _db.l2("CREATE TABLE IF NOT EXISTS `mate_download_url_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `streamTagString` TEXT NOT NULL, `timeStampString` TEXT NOT NULL, `contentSize` TEXT NOT NULL)");
                _db.l2("CREATE TABLE IF NOT EXISTS `tube_download_url_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `expireTimestamp` TEXT NOT NULL, `streamTagString` TEXT NOT NULL)");
                _db.l2("CREATE TABLE IF NOT EXISTS `mate_file_details_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `streamTagString` TEXT NOT NULL, `contentSizeStringMB` TEXT NOT NULL)");
                // room_master_table keeps a single row, id 42, with the schema hash. INSERT OR
                // REPLACE keeps it one row if a() runs again.
                _db.l2("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.l2("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1858322a28b8a0df2708f96e47c6c5fe')");
            }

            @Override
            public void b(c.e0.a.c_2 _db) {
                // Every stored row in all four tables is lost here. The h_4 callbacks are called
                // only after the drops.
                _db.l2("DROP TABLE IF EXISTS `mate_id_data_table`");
                _db.l2("DROP TABLE IF EXISTS `mate_download_url_data_table`");
                _db.l2("DROP TABLE IF EXISTS `tube_download_url_data_table`");
                _db.l2("DROP TABLE IF EXISTS `mate_file_details_table`");
                // If h_4 is null, no callback runs. The same holds in c() and d().
                if (TubeExtractorDataBase_Impl.this.h_4 != null) {
                    int size = TubeExtractorDataBase_Impl.this.h_4.size();

                    for(int i = 0; i < size; ++i) {
                        ((g0.b_2)TubeExtractorDataBase_Impl.this.h_4.get(i)).b(_db);
                    }
                }

            }

            @Override
            public void c(c.e0.a.c_2 _db) {
                if (TubeExtractorDataBase_Impl.this.h_4 != null) {
                    int size = TubeExtractorDataBase_Impl.this.h_4.size();

                    for(int i = 0; i < size; ++i) {
                        ((g0.b_2)TubeExtractorDataBase_Impl.this.h_4.get(i)).a(_db);
                    }
                }

            }

            @Override
            public void d(c.e0.a.c_2 _db) {
                // a_4 already holds _db before s(_db) and the h_4 callbacks run.
                TubeExtractorDataBase_Impl.this.a_4 = _db;
                TubeExtractorDataBase_Impl.this.s(_db);
                if (TubeExtractorDataBase_Impl.this.h_4 != null) {
                    int size = TubeExtractorDataBase_Impl.this.h_4.size();

                    for(int i = 0; i < size; ++i) {
                        ((g0.b_2)TubeExtractorDataBase_Impl.this.h_4.get(i)).c(_db);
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

            @Override
            public j0.b_2 g(c.e0.a.c_2 _db) {
                // The entries mirror the CREATE statements in a(). The true flag lines up with NOT
                // NULL, and 1 against 0 marks the primary-key column. A column added to a CREATE
                // statement must be added here too, or this check fails on every open.
                HashMap<String, h_2.a> _columnsMateIdDataTable = new HashMap(2);
                _columnsMateIdDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 1, (String)null, 1));
                _columnsMateIdDataTable.put("mateId", new h_2.a("mateId", "TEXT", true, 0, (String)null, 1));
                HashSet<h_2.b_2> _foreignKeysMateIdDataTable = new HashSet(0);
                HashSet<h_2.d_2> _indicesMateIdDataTable = new HashSet(0);
                h_2 _infoMateIdDataTable = new h_2("mate_id_data_table", _columnsMateIdDataTable, _foreignKeysMateIdDataTable, _indicesMateIdDataTable);
                h_2 _existingMateIdDataTable = h_2.a(_db, "mate_id_data_table");
                // Checking stops at the first table that differs, so later tables are not
                // compared. The message names the table and its entity class, with the Expected
                // and Found layouts.
                if (!_infoMateIdDataTable.equals(_existingMateIdDataTable)) {
                    return new j0.b_2(false, "mate_id_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.MateIdData).\n Expected:\n" + _infoMateIdDataTable + "\n" + " Found:\n" + _existingMateIdDataTable);
                } else {
                    HashMap<String, h_2.a> _columnsMateDownloadUrlDataTable = new HashMap(6);
                    _columnsMateDownloadUrlDataTable.put("id", new h_2.a("id", "INTEGER", true, 1, (String)null, 1));
                    _columnsMateDownloadUrlDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 0, (String)null, 1));
                    _columnsMateDownloadUrlDataTable.put("downloadUrl", new h_2.a("downloadUrl", "TEXT", true, 0, (String)null, 1));
                    _columnsMateDownloadUrlDataTable.put("streamTagString", new h_2.a("streamTagString", "TEXT", true, 0, (String)null, 1));
                    _columnsMateDownloadUrlDataTable.put("timeStampString", new h_2.a("timeStampString", "TEXT", true, 0, (String)null, 1));
                    _columnsMateDownloadUrlDataTable.put("contentSize", new h_2.a("contentSize", "TEXT", true, 0, (String)null, 1));
                    HashSet<h_2.b_2> _foreignKeysMateDownloadUrlDataTable = new HashSet(0);
                    HashSet<h_2.d_2> _indicesMateDownloadUrlDataTable = new HashSet(0);
                    h_2 _infoMateDownloadUrlDataTable = new h_2("mate_download_url_data_table", _columnsMateDownloadUrlDataTable, _foreignKeysMateDownloadUrlDataTable, _indicesMateDownloadUrlDataTable);
                    h_2 _existingMateDownloadUrlDataTable = h_2.a(_db, "mate_download_url_data_table");
                    if (!_infoMateDownloadUrlDataTable.equals(_existingMateDownloadUrlDataTable)) {
                        return new j0.b_2(false, "mate_download_url_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.MateDownloadUrlData).\n Expected:\n" + _infoMateDownloadUrlDataTable + "\n" + " Found:\n" + _existingMateDownloadUrlDataTable);
                    } else {
                        HashMap<String, h_2.a> _columnsTubeDownloadUrlDataTable = new HashMap(5);
                        _columnsTubeDownloadUrlDataTable.put("id", new h_2.a("id", "INTEGER", true, 1, (String)null, 1));
                        _columnsTubeDownloadUrlDataTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 0, (String)null, 1));
                        _columnsTubeDownloadUrlDataTable.put("downloadUrl", new h_2.a("downloadUrl", "TEXT", true, 0, (String)null, 1));
                        _columnsTubeDownloadUrlDataTable.put("expireTimestamp", new h_2.a("expireTimestamp", "TEXT", true, 0, (String)null, 1));
                        _columnsTubeDownloadUrlDataTable.put("streamTagString", new h_2.a("streamTagString", "TEXT", true, 0, (String)null, 1));
                        HashSet<h_2.b_2> _foreignKeysTubeDownloadUrlDataTable = new HashSet(0);
                        HashSet<h_2.d_2> _indicesTubeDownloadUrlDataTable = new HashSet(0);
                        h_2 _infoTubeDownloadUrlDataTable = new h_2("tube_download_url_data_table", _columnsTubeDownloadUrlDataTable, _foreignKeysTubeDownloadUrlDataTable, _indicesTubeDownloadUrlDataTable);
                        h_2 _existingTubeDownloadUrlDataTable = h_2.a(_db, "tube_download_url_data_table");
                        if (!_infoTubeDownloadUrlDataTable.equals(_existingTubeDownloadUrlDataTable)) {
                            return new j0.b_2(false, "tube_download_url_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.TubeDownloadUrlData).\n Expected:\n" + _infoTubeDownloadUrlDataTable + "\n" + " Found:\n" + _existingTubeDownloadUrlDataTable);
                        } else {
                            HashMap<String, h_2.a> _columnsMateFileDetailsTable = new HashMap(4);
                            _columnsMateFileDetailsTable.put("id", new h_2.a("id", "INTEGER", true, 1, (String)null, 1));
                            _columnsMateFileDetailsTable.put("tubeId", new h_2.a("tubeId", "TEXT", true, 0, (String)null, 1));
                            _columnsMateFileDetailsTable.put("streamTagString", new h_2.a("streamTagString", "TEXT", true, 0, (String)null, 1));
                            _columnsMateFileDetailsTable.put("contentSizeStringMB", new h_2.a("contentSizeStringMB", "TEXT", true, 0, (String)null, 1));
                            HashSet<h_2.b_2> _foreignKeysMateFileDetailsTable = new HashSet(0);
                            HashSet<h_2.d_2> _indicesMateFileDetailsTable = new HashSet(0);
                            h_2 _infoMateFileDetailsTable = new h_2("mate_file_details_table", _columnsMateFileDetailsTable, _foreignKeysMateFileDetailsTable, _indicesMateFileDetailsTable);
                            h_2 _existingMateFileDetailsTable = h_2.a(_db, "mate_file_details_table");
                            if (!_infoMateFileDetailsTable.equals(_existingMateFileDetailsTable)) {
                                return new j0.b_2(false, "mate_file_details_table(com.pelvelor.sekkonds.tube.extractor.data_obj.MateFileDetailsData).\n Expected:\n" + _infoMateFileDetailsTable + "\n" + " Found:\n" + _existingMateFileDetailsTable);
                            } else {
                                // Success is reported only when all four tables match.
                                return new j0.b_2(true, (String)null);
                            }
                        }
                    }
                }
            }
        }, "1858322a28b8a0df2708f96e47c6c5fe", "66f3084682301723e051c9a8ac4f4e6f");
        c.e0.a.d_2.b_2 config = c.e0.a.d_2.b_2.a(configuration.b).c(configuration.c).b(openHelper).a();
        return configuration.a.a(config);
    }

    @Override
    public w g() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // Lists the same four tables created in a(). Keep the two lists in step.
        return new w(this, _shadowTablesMap, _viewTables, new String[]{"mate_id_data_table", "mate_download_url_data_table", "tube_download_url_data_table", "mate_file_details_table"});
    }

    @Override
    public void d() {
        // super.a() runs before the writable database is taken. The DELETEs run between c() and
        // A(). i() in the finally block runs even if a DELETE throws.
        super.a();
        c.e0.a.c_2 _db = super.m().getWritableDatabase();

        try {
            super.c();
            // No foreign keys are declared between these tables, so the order of the DELETEs
            // carries no constraint.
            _db.l2("DELETE FROM `mate_id_data_table`");
            _db.l2("DELETE FROM `mate_download_url_data_table`");
            _db.l2("DELETE FROM `tube_download_url_data_table`");
            _db.l2("DELETE FROM `mate_file_details_table`");
            super.A();
        } finally {
            super.i();
            // The FULL write-ahead-log checkpoint is what this call is for, not its rows, so its
            // result is closed at once.
            _db.A2("PRAGMA wal_checkpoint(FULL)").close();
            // Emptying the tables leaves free pages in the file. VACUUM rebuilds the file to
            // return that space, and it runs only when K2() returns false.
            if (!_db.K2()) {
                _db.l2("VACUUM");
            }

        }

    }
}
