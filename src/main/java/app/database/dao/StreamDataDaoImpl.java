/*
 * Implements the song DAO over Room, mapping each StreamData field to its own column in
 * stream_data_table, with tubeId as the key. insert, insertAll and delete each open a transaction
 * on the calling thread. getByTubeId reads through CoroutinesRoom.execute and resumes the
 * continuation with the song or null. The insertion and deletion adapters are made once in the
 * constructor and reused by every call.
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

import app.config2.model.StreamData;

import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

/**
 * DAO for stream_data_table. insert, insertAll and delete run inside the calling method; getByTubeId
 * runs through CoroutinesRoom.execute.
 */
public final class StreamDataDaoImpl extends StreamDataDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<StreamData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<StreamData> deletionAdapter;

    public StreamDataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StreamData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, StreamData value) {
                // The six getters feed the six placeholders in the column order of the INSERT
                // below, and the read maps the same columns back into the constructor by name.
                statement.bindString(1, value.getTubeId());
                statement.bindString(2, value.getPath());
                statement.bindString(3, value.getName());
                statement.bindString(4, value.getDurationSec());
                statement.bindString(5, value.getChannelUrl());
                statement.bindString(6, value.getChannelName());
            }

            @Override
            public String createQuery() {
                // A song already stored under the same tubeId is replaced whole, so saving a video
                // again updates its name, duration and channel together.
                return "INSERT OR REPLACE INTO `stream_data_table` (`tubeId`,`path`,`name`,`durationSec`,`channelUrl`,`channelName`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StreamData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, StreamData value) {
                // Only the key is bound, so a StreamData with the right tubeId deletes the row
                // whatever its other fields hold.
                statement.bindString(1, value.getTubeId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `stream_data_table` WHERE `tubeId` = ?";
            }
        };
    }

    @Override
    public long insert(StreamData value) {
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
    public void insertAll(StreamData... values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the batch: if any song fails to insert, none is kept.
            insertionAdapter.insert(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(StreamData value) {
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
    public Object getByTubeId(String inTubeId, Continuation<? super StreamData> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from stream_data_table where tubeId = ?", 1);
        query.bindString(1, inTubeId);
        // false: the read runs without a transaction.
        return CoroutinesRoom.execute(database, false, new Callable<StreamData>() {
            @Override
            public StreamData call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // A tubeId with no stored row gives null to the suspending caller.
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    // Columns are found by name, so the table's column order doesn't matter; a
                    // missing column throws.
                    return new StreamData(
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tubeId")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "path")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "durationSec")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl")),
                            cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "channelName")));
                } finally {
                    cursor.close();
                    // Puts the query back in Room's pool once the cursor is closed, even when
                    // reading failed.
                    query.release();
                }
            }
        }, continuation);
    }
}
