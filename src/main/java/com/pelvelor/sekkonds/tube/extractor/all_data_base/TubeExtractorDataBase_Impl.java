/*
 * Implements the Room database for four tables: mate_id_data_table, mate_download_url_data_table,
 * tube_download_url_data_table and mate_file_details_table. Each DAO getter builds its
 * implementation lazily, passing this database in, and returns the same object afterwards.
 * createOpenHelper wraps a delegate in RoomOpenHelper, and the SQLite helper then calls that
 * delegate. The delegate creates the tables on a new file, drops them when the stored version must
 * be discarded, and checks on open that the four tables still match the schema.
 * createInvalidationTracker registers the same four tables so that writes to them can notify
 * observers, and clearAllTables deletes every row from them.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import app.database.dao.MateDownloadUrlDao;
import app.database.dao.MateDownloadUrlDaoImpl;
import app.database.dao.MateFileDetailsDao;
import app.database.dao.MateFileDetailsDaoImpl;
import app.database.dao.MateIdDataDao;
import app.database.dao.MateIdDataDaoImpl;
import app.database.dao.TubeDownloadUrlDao_Impl;
import app.database.dao.TubeDownloadUrlDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room builds the database through the abstract TubeExtractorDataBase and uses this class for it,
 * so callers never create it directly.
 */
public final class TubeExtractorDataBase_Impl extends TubeExtractorDataBase {
    /**
     * Each DAO field starts null and is written at most once, under the lock on this. The fields
     * are volatile, so a thread that reads one on the fast path without the lock sees a fully
     * built object or null, never a partly built one.
     */
    private volatile MateIdDataDao mateIdDao;
    private volatile MateDownloadUrlDao mateDownloadUrlDao;
    private volatile TubeDownloadUrlDao tubeDownloadUrlDao;
    private volatile MateFileDetailsDao mateFileDetailsDao;

    /**
     * Uses double-checked locking. The first null test avoids the lock once the DAO exists. The
     * second test, inside synchronized, stops two threads that both saw null from each creating
     * their own MateDownloadUrlDaoImpl.
     */
    @Override
    public MateDownloadUrlDao getMateDownloadUrlDao() {
        if (this.mateDownloadUrlDao != null) {
            return this.mateDownloadUrlDao;
        } else {
            synchronized (this) {
                if (this.mateDownloadUrlDao == null) {
                    this.mateDownloadUrlDao = new MateDownloadUrlDaoImpl(this);
                }
                return this.mateDownloadUrlDao;
            }
        }
    }

    /**
     * Follows the same pattern as getMateDownloadUrlDao. All four getters lock on this same
     * instance, so a thread creating one DAO briefly blocks the first call of any other getter.
     */
    @Override
    public MateFileDetailsDao getMateFileDetailsDao() {
        if (this.mateFileDetailsDao != null) {
            return this.mateFileDetailsDao;
        } else {
            synchronized (this) {
                if (this.mateFileDetailsDao == null) {
                    this.mateFileDetailsDao = new MateFileDetailsDaoImpl(this);
                }
                return this.mateFileDetailsDao;
            }
        }
    }

    /**
     * Uses the same double-checked pattern, and returns the single MateIdDataDaoImpl bound to this
     * database.
     */
    @Override
    public MateIdDataDao getMateIdDao() {
        if (this.mateIdDao != null) {
            return this.mateIdDao;
        } else {
            synchronized (this) {
                if (this.mateIdDao == null) {
                    this.mateIdDao = new MateIdDataDaoImpl(this);
                }
                return this.mateIdDao;
            }
        }
    }

    /**
     * Uses the same double-checked pattern, and returns the single TubeDownloadUrlDao_Impl bound
     * to this database.
     */
    @Override
    public TubeDownloadUrlDao getTubeDownloadUrlDao() {
        if (this.tubeDownloadUrlDao != null) {
            return this.tubeDownloadUrlDao;
        } else {
            synchronized (this) {
                if (this.tubeDownloadUrlDao == null) {
                    this.tubeDownloadUrlDao = new TubeDownloadUrlDao_Impl(this);
                }
                return this.tubeDownloadUrlDao;
            }
        }
    }

    /**
     * Builds the helper but opens no file. The delegate's callbacks run only when the returned
     * helper first opens a connection.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash passed after this callback equals the identity_hash that createAllTables writes into
        // room_master_table. Change both together whenever the schema changes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // The 1 given to Delegate is the schema version, and it must equal version = 1 in the
            // @Database annotation on TubeExtractorDataBase.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // tubeId is the primary key here, so each tubeId has at most one mateId. A second
                // insert with the same tubeId either fails or replaces the row, depending on the
                // DAO's conflict strategy.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_id_data_table` (`tubeId` TEXT NOT NULL, `mateId` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
                // This table and the next two use an AUTOINCREMENT id, so several rows can share
                // one tubeId, for example one row per streamTagString.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_download_url_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `streamTagString` TEXT NOT NULL, `timeStampString` TEXT NOT NULL, `contentSize` TEXT NOT NULL)");
                // expireTimestamp, like timeStampString and contentSize, is stored as TEXT. Any
                // SQL comparison or ORDER BY on it therefore compares strings, so '9' sorts after
                // '10' unless the values are zero-padded to the same length.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tube_download_url_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `expireTimestamp` TEXT NOT NULL, `streamTagString` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_file_details_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tubeId` TEXT NOT NULL, `streamTagString` TEXT NOT NULL, `contentSizeStringMB` TEXT NOT NULL)");
                // room_master_table keeps a single row, id 42, with the schema hash. INSERT OR
                // REPLACE keeps it one row if createAllTables runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1858322a28b8a0df2708f96e47c6c5fe')");
            }

            // Because the builder uses fallbackToDestructiveMigration, Room reaches this method
            // when the stored version differs from 1 and no migration exists. Room then calls
            // createAllTables to rebuild the four tables empty.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Every stored row in all four tables is lost here. The callbacks are called
                // only after the drops.
                _db.execSQL("DROP TABLE IF EXISTS `mate_id_data_table`");
                _db.execSQL("DROP TABLE IF EXISTS `mate_download_url_data_table`");
                _db.execSQL("DROP TABLE IF EXISTS `tube_download_url_data_table`");
                _db.execSQL("DROP TABLE IF EXISTS `mate_file_details_table`");
                // If mCallbacks is null, no callback runs. The same holds in onCreate and onOpen.
                if (mCallbacks != null) {
                    // The size is read once before the loop, so the loop goes over the callbacks
                    // present when it starts.
                    int size = mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }

            }

            // Runs only after createAllTables has built a new file, and passes the open database
            // to every registered callback so they can seed or prepare it.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        mCallbacks.get(i).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase already holds _db before internalInitInvalidationTracker(_db) and the mCallbacks callbacks run.
                mDatabase = _db;
                // Starts tracking on this connection, so that writes to the four tables listed in
                // createInvalidationTracker reach registered observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int size = mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        mCallbacks.get(i).onOpen(_db);
                    }
                }

            }

            // Does nothing, because no step is needed after a migration for this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before a migration and removes any FTS sync triggers that Room created in
                // the file. The four CREATE statements above define no FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The entries mirror the CREATE statements in createAllTables. The true flag lines up with NOT
                // NULL, and 1 against 0 marks the primary-key column. A column added to a CREATE
                // statement must be added here too, or this check fails on every open.
                HashMap<String, TableInfo.Column> _columnsMateIdDataTable = new HashMap<>(2);
                // The fifth argument, null, is the expected default value, which matches the
                // absence of DEFAULT clauses in createAllTables.
                _columnsMateIdDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, 1));
                _columnsMateIdDataTable.put("mateId", new TableInfo.Column("mateId", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysMateIdDataTable = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesMateIdDataTable = new HashSet<>(0);
                TableInfo _infoMateIdDataTable = new TableInfo("mate_id_data_table", _columnsMateIdDataTable, _foreignKeysMateIdDataTable, _indicesMateIdDataTable);
                // TableInfo.read describes the table as it exists in the file. If the table is
                // missing, its columns come back empty and the equals check below fails.
                TableInfo _existingMateIdDataTable = TableInfo.read(_db, "mate_id_data_table");
                // A mismatch returns at once, so the later tables are not checked. The message
                // names the table and shows the expected and found layouts side by side.
                if (!_infoMateIdDataTable.equals(_existingMateIdDataTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "mate_id_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.MateIdData).\n Expected:\n" + _infoMateIdDataTable + "\n" + " Found:\n" + _existingMateIdDataTable);
                } else {
                    // The tables are checked in the same order as createAllTables creates them,
                    // and each one is reached only when every table before it matched.
                    HashMap<String, TableInfo.Column> _columnsMateDownloadUrlDataTable = new HashMap<>(6);
                    _columnsMateDownloadUrlDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    _columnsMateDownloadUrlDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
                    _columnsMateDownloadUrlDataTable.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
                    _columnsMateDownloadUrlDataTable.put("streamTagString", new TableInfo.Column("streamTagString", "TEXT", true, 0, null, 1));
                    _columnsMateDownloadUrlDataTable.put("timeStampString", new TableInfo.Column("timeStampString", "TEXT", true, 0, null, 1));
                    _columnsMateDownloadUrlDataTable.put("contentSize", new TableInfo.Column("contentSize", "TEXT", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> _foreignKeysMateDownloadUrlDataTable = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesMateDownloadUrlDataTable = new HashSet<>(0);
                    TableInfo _infoMateDownloadUrlDataTable = new TableInfo("mate_download_url_data_table", _columnsMateDownloadUrlDataTable, _foreignKeysMateDownloadUrlDataTable, _indicesMateDownloadUrlDataTable);
                    TableInfo _existingMateDownloadUrlDataTable = TableInfo.read(_db, "mate_download_url_data_table");
                    if (!_infoMateDownloadUrlDataTable.equals(_existingMateDownloadUrlDataTable)) {
                        return new RoomOpenHelper.ValidationResult(false, "mate_download_url_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.MateDownloadUrlData).\n Expected:\n" + _infoMateDownloadUrlDataTable + "\n" + " Found:\n" + _existingMateDownloadUrlDataTable);
                    } else {
                        // The check expects five columns, which matches the CREATE statement for
                        // tube_download_url_data_table column for column, including
                        // expireTimestamp.
                        HashMap<String, TableInfo.Column> _columnsTubeDownloadUrlDataTable = new HashMap<>(5);
                        _columnsTubeDownloadUrlDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsTubeDownloadUrlDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
                        _columnsTubeDownloadUrlDataTable.put("downloadUrl", new TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1));
                        _columnsTubeDownloadUrlDataTable.put("expireTimestamp", new TableInfo.Column("expireTimestamp", "TEXT", true, 0, null, 1));
                        _columnsTubeDownloadUrlDataTable.put("streamTagString", new TableInfo.Column("streamTagString", "TEXT", true, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysTubeDownloadUrlDataTable = new HashSet<>(0);
                        HashSet<TableInfo.Index> _indicesTubeDownloadUrlDataTable = new HashSet<>(0);
                        TableInfo _infoTubeDownloadUrlDataTable = new TableInfo("tube_download_url_data_table", _columnsTubeDownloadUrlDataTable, _foreignKeysTubeDownloadUrlDataTable, _indicesTubeDownloadUrlDataTable);
                        TableInfo _existingTubeDownloadUrlDataTable = TableInfo.read(_db, "tube_download_url_data_table");
                        if (!_infoTubeDownloadUrlDataTable.equals(_existingTubeDownloadUrlDataTable)) {
                            return new RoomOpenHelper.ValidationResult(false, "tube_download_url_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.TubeDownloadUrlData).\n Expected:\n" + _infoTubeDownloadUrlDataTable + "\n" + " Found:\n" + _existingTubeDownloadUrlDataTable);
                        } else {
                            // The check expects four columns, which matches the CREATE statement
                            // for mate_file_details_table, the last table checked.
                            HashMap<String, TableInfo.Column> _columnsMateFileDetailsTable = new HashMap<>(4);
                            _columnsMateFileDetailsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            _columnsMateFileDetailsTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 0, null, 1));
                            _columnsMateFileDetailsTable.put("streamTagString", new TableInfo.Column("streamTagString", "TEXT", true, 0, null, 1));
                            _columnsMateFileDetailsTable.put("contentSizeStringMB", new TableInfo.Column("contentSizeStringMB", "TEXT", true, 0, null, 1));
                            HashSet<TableInfo.ForeignKey> _foreignKeysMateFileDetailsTable = new HashSet<>(0);
                            HashSet<TableInfo.Index> _indicesMateFileDetailsTable = new HashSet<>(0);
                            TableInfo _infoMateFileDetailsTable = new TableInfo("mate_file_details_table", _columnsMateFileDetailsTable, _foreignKeysMateFileDetailsTable, _indicesMateFileDetailsTable);
                            TableInfo _existingMateFileDetailsTable = TableInfo.read(_db, "mate_file_details_table");
                            if (!_infoMateFileDetailsTable.equals(_existingMateFileDetailsTable)) {
                                return new RoomOpenHelper.ValidationResult(false, "mate_file_details_table(com.pelvelor.sekkonds.tube.extractor.data_obj.MateFileDetailsData).\n Expected:\n" + _infoMateFileDetailsTable + "\n" + " Found:\n" + _existingMateFileDetailsTable);
                            } else {
                                // Only when all four tables match does the check return valid,
                                // with no message.
                                return new RoomOpenHelper.ValidationResult(true, null);
                            }
                        }
                    }
                }
            }
        }, "1858322a28b8a0df2708f96e47c6c5fe", "66f3084682301723e051c9a8ac4f4e6f");
        // The file name and context come from the DatabaseConfiguration that Room.databaseBuilder
        // filled in, here tube_extractor_database.db. The RoomOpenHelper is the callback, so its
        // delegate receives the create, upgrade and open events.
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // Room gives this helper to the factory configured in the builder. That factory decides
        // how the SQLite connection is actually opened.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Lists the same four tables created in createAllTables. Keep the two lists in step.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mate_id_data_table", "mate_download_url_data_table", "tube_download_url_data_table", "mate_file_details_table");
    }

    /**
     * Removes every row but keeps the tables and their schema, unlike dropAllTables.
     */
    @Override
    public void clearAllTables() {
        // assertNotMainThread() runs before the writable database is taken. The DELETEs run inside
        // the transaction. endTransaction() in the finally block runs even if a DELETE throws.
        super.assertNotMainThread();
        // Taking the writable database opens the file and runs the open-helper callbacks if no
        // connection is open yet.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `mate_id_data_table`");
            _db.execSQL("DELETE FROM `mate_download_url_data_table`");
            _db.execSQL("DELETE FROM `tube_download_url_data_table`");
            _db.execSQL("DELETE FROM `mate_file_details_table`");
            // If a DELETE throws, this line is skipped, and endTransaction then rolls back all
            // four DELETEs, so the tables are emptied together or not at all.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies pending write-ahead-log pages into the main file before
            // VACUUM. The cursor is closed at once because no row from it is read.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // Emptying the tables leaves free pages in the file. VACUUM rebuilds the file to
            // return that space, and it runs only when no transaction is open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }
}
