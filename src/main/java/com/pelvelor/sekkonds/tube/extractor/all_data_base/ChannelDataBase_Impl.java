/*
 * Concrete database behind ChannelDataBase. createOpenHelper wires an OpenHelperDelegate into the
 * SQLite open helper, and that delegate creates, drops and checks the two tables and forwards
 * lifecycle events to registered callbacks. The DAO accessors build each DAO once and share it.
 * clearAllTables empties both tables, and the invalidation tracker watches the same two table
 * names, so both must change together with the schema.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.ChannelDataDao;
import app.database.dao.ChannelDataDao_Impl;
import app.database.dao.FirstChannelItemDao;
import app.database.dao.FirstChannelItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ChannelDataBase_Impl extends ChannelDataBase {
    private volatile ChannelDataDao channelDao;
    private volatile FirstChannelItemDao firstChannelItemDao;

    /**
     * Receives the open helper's lifecycle events. Its table definitions and the expected columns
     * in onValidateSchema describe the same schema and must stay in step.
     */
    public class OpenHelperDelegate extends RoomOpenHelper.Delegate {
        public OpenHelperDelegate(int version) {
            super(version);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // Both tables use channelUrl as the primary key, so each holds at most one row per
            // channel URL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `channel_data_table` (`channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, `followingState` INTEGER NOT NULL, PRIMARY KEY(`channelUrl`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `first_channel_item_data_table` (`channelUrl` TEXT NOT NULL, `firstId` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Room compares this stored hash with the identity hash passed to RoomOpenHelper on
            // every open, so the two strings must stay identical or opening fails.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e5a98dd1554664515f3a016fba74b52')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Runs when a destructive migration is taken: the tables are dropped first, then each
            // callback hears of it.
            db.execSQL("DROP TABLE IF EXISTS `channel_data_table`");
            db.execSQL("DROP TABLE IF EXISTS `first_channel_item_data_table`");
            // mCallbacks is null when no RoomDatabase.Callback was registered.
            if (mCallbacks != null) {
                int size = mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    mCallbacks.get(i).onDestructiveMigration(db);
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            if (mCallbacks != null) {
                int size = mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    mCallbacks.get(i).onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // The database handle and the invalidation tracker are set up before the callbacks
            // run, so a callback's onOpen already sees an initialised database.
            mDatabase = db;
            internalInitInvalidationTracker(db);
            if (mCallbacks != null) {
                int size = mCallbacks.size();
                for (int i = 0; i < size; i++) {
                    mCallbacks.get(i).onOpen(db);
                }
            }
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes full-text-search sync triggers before a migration.
            DBUtil.dropFtsSyncTriggers(db);
        }

        /**
         * Builds the expected TableInfo for each table, reads the actual one from the database,
         * and returns a failed result with both texts on the first mismatch. In each Column the
         * fourth argument is the primary-key position: 1 for channelUrl, 0 for every other column.
         */
        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            HashMap<String, TableInfo.Column> _columnsChannelData = new HashMap<>(3);
            _columnsChannelData.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
            _columnsChannelData.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
            _columnsChannelData.put("followingState", new TableInfo.Column("followingState", "INTEGER", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysChannelData = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesChannelData = new HashSet<>(0);
            TableInfo _infoChannelData = new TableInfo("channel_data_table", _columnsChannelData, _foreignKeysChannelData, _indicesChannelData);
            TableInfo _existingChannelData = TableInfo.read(db, "channel_data_table");
            if (!_infoChannelData.equals(_existingChannelData)) {
                return new RoomOpenHelper.ValidationResult(false, "channel_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData).\n Expected:\n" + _infoChannelData + "\n" + " Found:\n" + _existingChannelData);
            }
            HashMap<String, TableInfo.Column> _columnsFirstChannelItemDataTable = new HashMap<>(2);
            _columnsFirstChannelItemDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
            _columnsFirstChannelItemDataTable.put("firstId", new TableInfo.Column("firstId", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysFirstChannelItemDataTable = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesFirstChannelItemDataTable = new HashSet<>(0);
            TableInfo _infoFirstChannelItemDataTable = new TableInfo("first_channel_item_data_table", _columnsFirstChannelItemDataTable, _foreignKeysFirstChannelItemDataTable, _indicesFirstChannelItemDataTable);
            TableInfo _existingFirstChannelItemDataTable = TableInfo.read(db, "first_channel_item_data_table");
            if (!_infoFirstChannelItemDataTable.equals(_existingFirstChannelItemDataTable)) {
                return new RoomOpenHelper.ValidationResult(false, "first_channel_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem).\n Expected:\n" + _infoFirstChannelItemDataTable + "\n" + " Found:\n" + _existingFirstChannelItemDataTable);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    @Override
    public ChannelDataDao channelDataDao() {
        // The volatile field makes this lock-free fast path safe. Only the first calls take the
        // lock, and the second null check inside it stops two threads from each building a DAO.
        if (this.channelDao != null) {
            return this.channelDao;
        }
        synchronized (this) {
            if (this.channelDao == null) {
                this.channelDao = new ChannelDataDao_Impl(this);
            }
            return this.channelDao;
        }
    }

    @Override
    public FirstChannelItemDao firstChannelItemDao() {
        if (this.firstChannelItemDao != null) {
            return this.firstChannelItemDao;
        }
        synchronized (this) {
            if (this.firstChannelItemDao == null) {
                this.firstChannelItemDao = new FirstChannelItemDaoImpl(this);
            }
            return this.firstChannelItemDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `channel_data_table`");
            _db.execSQL("DELETE FROM `first_channel_item_data_table`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction without the success mark rolls back both deletes. The WAL
            // checkpoint then writes the changes into the main file, and VACUUM runs only outside
            // a transaction because SQLite refuses VACUUM inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // No shadow tables or views. The tracker observes exactly the two tables the DAOs use.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel_data_table", "first_channel_item_data_table");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 delegate plus the identity hash that createAllTables stores. A stored hash
        // that matches neither string given here makes opening fail.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new OpenHelperDelegate(1), "1e5a98dd1554664515f3a016fba74b52", "3ade29d22c8f7dd7cb685e616c4351fc");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
