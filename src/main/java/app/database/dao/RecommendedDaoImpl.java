/*
 * Implements the recommendations DAO over Room, for rows that hold a tubeId, its recommendation
 * ids packed into one string and an update timestamp kept as a string. insert, insertAll and
 * delete open their own transaction on the calling thread. getRecommendedByTubeId passes its read
 * to CoroutinesRoom.execute and resumes the continuation with the row or null. Both adapters are
 * built once in the constructor around the shared database.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.RecommendData;

import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

/**
 * DAO for recommended_data_table. insert, insertAll and delete run inside the calling method;
 * getRecommendedByTubeId runs through CoroutinesRoom.execute.
 */
public final class RecommendedDaoImpl extends RecommendedDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RecommendData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<RecommendData> deletionAdapter;

    public RecommendedDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecommendData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecommendData value) {
                // getRecommendIds feeds the recommendIdListString column, and the read below
                // passes that column back as the constructor's second argument.
                statement.bindString(1, value.getTubeId());
                statement.bindString(2, value.getRecommendIds());
                statement.bindString(3, value.getUpdateTimeStamp());
            }

            @Override
            public String createQuery() {
                // With tubeId as the key, saving recommendations for a video that already has a
                // row replaces that whole row, timestamp included.
                return "INSERT OR REPLACE INTO `recommended_data_table` (`tubeId`,`recommendIdListString`,`updateTimeStamp`) VALUES (?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecommendData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RecommendData value) {
                statement.bindString(1, value.getTubeId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `recommended_data_table` WHERE `tubeId` = ?";
            }
        };
    }

    @Override
    public long insert(RecommendData value) {
        // Fails when this blocking call runs in a coroutine context inherited from a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns SQLite's row id, not the tubeId.
            long id = insertionAdapter.insertAndReturnId(value);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(RecommendData... values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the whole batch, so one failure keeps none of it.
            insertionAdapter.insert(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(RecommendData value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object getRecommendedByTubeId(String inTubeId, Continuation<? super RecommendData> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from recommended_data_table where tubeId = ?", 1);
        query.bindString(1, inTubeId);
        // false: the read runs without a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<RecommendData>() {
            @Override
            public RecommendData call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // A tubeId with no row gives null, which the suspending caller receives as its
                    // result.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    return new RecommendData(
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tubeId")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "recommendIdListString")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "updateTimeStamp")));
                } finally {
                    cursor.close();
                    // Releasing puts the query back in Room's pool, so it runs in finally, after
                    // the cursor is closed.
                    query.release();
                }
            }
        }, continuation);
    }
}
