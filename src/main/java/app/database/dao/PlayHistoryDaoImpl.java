/*
 * Carries out PlayHistoryDao for Room, keeping pairs of a tubeId and a timestamp string in
 * play_history_data_table. The constructor builds four reusable pieces tied to the shared
 * RoomDatabase: an insert adapter, an entity delete adapter, and two shared delete statements. The
 * blocking insert, insertAll and delete methods wrap one adapter call in their own transaction on
 * the calling thread. deleteAll, deleteByTubeId and getAll go through CoroutinesRoom.execute
 * instead, the two deletes as transactions and the read without one, and each hands its result to
 * the Continuation.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.HistoryData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayHistoryDaoImpl extends PlayHistoryDao {
    private final RoomDatabase database;
    /**
     * Matches on tubeId alone, so deleting an entity removes every row with that tubeId, whatever
     * its timestamp, just as deleteByTubeId does.
     */
    private final EntityDeletionOrUpdateAdapter<HistoryData> deletionAdapter;
    private final SharedSQLiteStatement deleteAllQuery;
    private final SharedSQLiteStatement deleteByTubeIdQuery;
    private final EntityInsertionAdapter<HistoryData> insertionAdapter;

    public PlayHistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Writes the tubeId and timestamp of one HistoryData; OR REPLACE makes a clashing stored
        // row give way to the new one.
        this.insertionAdapter = new EntityInsertionAdapter<HistoryData>(database) {
            @Override
            public String createQuery() {
                // Column order is tubeId then timeStamp, bound in that order below.
                return "INSERT OR REPLACE INTO `play_history_data_table` (`tubeId`,`timeStamp`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryData historyData) {
                if (historyData.getTubeId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, historyData.getTubeId());
                }
                if (historyData.getTimeStamp() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, historyData.getTimeStamp());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HistoryData>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `play_history_data_table` WHERE `tubeId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryData historyData) {
                if (historyData.getTubeId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, historyData.getTubeId());
                }
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no placeholder, so the shared statement runs without any binding.
                return "delete FROM play_history_data_table";
            }
        };
        this.deleteByTubeIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete FROM play_history_data_table where tubeId = ?";
            }
        };
    }

    @Override
    public void delete(HistoryData historyData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle() binds the item's tubeId and runs the delete; with a null tubeId no row
            // matches and the transaction still commits.
            this.deletionAdapter.handle(historyData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before beginTransaction() and released in the finally
                // block after endTransaction(). It is released even when the delete throws.
                SupportSQLiteStatement statement = deleteAllQuery.acquire();
                database.beginTransaction();
                try {
                    // Empties the whole table; the count of removed rows is dropped and callers
                    // only see Unit.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllQuery.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByTubeId(final String inTubeId, Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom run the block as a transaction, and the Callable also
        // opens its own around the delete.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = deleteByTubeIdQuery.acquire();
                // The parameter is bound before the transaction begins, so nothing inside it can fail on
                // binding. A null tubeId binds NULL, which matches no row.
                if (inTubeId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, inTubeId);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByTubeIdQuery.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<HistoryData>> continuation) {
        // The query has zero arguments but still comes from Room's pool, and it is released in the
        // finally block once the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM play_history_data_table", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<HistoryData>>() {
            @Override
            public List<HistoryData> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    List<HistoryData> arrayList;
                    int tubeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tubeId");
                    int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
                    // The list is sized to the row count up front; an empty table gives an empty
                    // list, never null.
                    arrayList = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so each row is visited once, in
                    // whatever order SQLite returns them, since the query has no ORDER BY.
                    while (cursor.moveToNext()) {
                        // timeStamp is read back as a String, the same type the insert binds
                        // through bindString.
                        arrayList.add(new HistoryData(cursor.getString(tubeIdIndex), cursor.getString(timeStampIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public long insert(HistoryData historyData) {
        // Room rejects this blocking call from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The row id is taken inside the transaction and returned once the transaction is
            // marked successful.
            long id = this.insertionAdapter.insertAndReturnId(historyData);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(HistoryData... values) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All values go in one transaction, so an exception on any of them leaves none
            // committed; when two values clash, OR REPLACE keeps the later one.
            this.insertionAdapter.insert(values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
