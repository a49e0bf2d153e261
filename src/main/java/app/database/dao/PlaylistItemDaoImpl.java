/*
 * Implements the playlist item DAO over Room, for rows that pair a playlist id with a song's
 * tubeId and path under a numeric id. insert, insertAll and delete each open their own transaction
 * on the calling thread. The two lookups and the two bulk deletes hand their work to
 * CoroutinesRoom.execute and resume the given continuation with the result. The adapters and the
 * two shared delete statements are built once in the constructor around one database and reused by
 * every call; the shared statements are acquired and released around each use in the private
 * execute helper.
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

import app.database.entity.PlaylistItemData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for playlist_item_data_table. insert, insertAll and delete run inside the calling method; the
 * queries run through CoroutinesRoom.execute.
 */
public final class PlaylistItemDaoImpl extends PlaylistItemDao {
    /**
     * The database that every adapter and statement in this DAO is bound to.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PlaylistItemData> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<PlaylistItemData> deletionAdapter;
    /**
     * Compiled once and reused: acquire hands out the cached statement when no other call holds
     * it.
     */
    private final SharedSQLiteStatement deleteByPlaylistIdQuery;
    private final SharedSQLiteStatement deleteByPlaylistIdAndPathQuery;

    public PlaylistItemDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds the four fields to the four placeholders in column order; id goes first because it
        // feeds the nullif(?, 0).
        this.insertionAdapter = new EntityInsertionAdapter<PlaylistItemData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistItemData value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getPlaylistId());
                statement.bindString(3, value.getTubeId());
                statement.bindString(4, value.getPath());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id
                return "INSERT OR REPLACE INTO `playlist_item_data_table` (`id`,`playlistId`,`tubeId`,`path`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Deletes by primary key alone, so the other fields of the passed item play no part.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PlaylistItemData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PlaylistItemData value) {
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `playlist_item_data_table` WHERE `id` = ?";
            }
        };
        this.deleteByPlaylistIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from playlist_item_data_table where playlistId = ?";
            }
        };
        this.deleteByPlaylistIdAndPathQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from playlist_item_data_table where playlistId = ? and path = ?";
            }
        };
    }

    @Override
    public long insert(PlaylistItemData value) {
        // Room's check that fails if this blocking call runs in a coroutine context inherited from
        // a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the SQLite row id; when the item held 0, this return value is where the
            // newly assigned id shows up.
            long id = insertionAdapter.insertAndReturnId(value);
            // Without this call, endTransaction in finally rolls the insert back; an exception
            // skips it, so a failed write leaves nothing behind.
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(PlaylistItemData... values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole batch shares one transaction: if any insert throws, none of the rows
            // stays.
            insertionAdapter.insert(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(PlaylistItemData value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An id that matches no row deletes nothing and raises no error.
            deletionAdapter.handle(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object getByPlaylistId(String inPlaylistId, Continuation<? super List<PlaylistItemData>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from playlist_item_data_table where playlistId = ?", 1);
        query.bindString(1, inPlaylistId);
        // false runs the read without a transaction; the continuation is resumed with the list.
        return CoroutinesRoom.execute(database, false, new Callable<List<PlaylistItemData>>() {
            @Override
            public List<PlaylistItemData> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Capacity comes from the row count; an unknown playlist id gives an empty
                    // list, never null.
                    List<PlaylistItemData> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(read(cursor));
                    }
                    return result;
                } finally {
                    // The cursor is closed and the pooled query released even when reading throws;
                    // after release the query must not be used again.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByPlaylistIdAndPath(String inPlaylistId, String inPath, Continuation<? super PlaylistItemData> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from playlist_item_data_table where playlistId = ? and path = ?", 2);
        query.bindString(1, inPlaylistId);
        query.bindString(2, inPath);
        return CoroutinesRoom.execute(database, false, new Callable<PlaylistItemData>() {
            @Override
            public PlaylistItemData call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Only the first matching row is returned and any others are ignored; no match
                    // gives null.
                    return cursor.moveToFirst() ? read(cursor) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByPlaylistId(String inPlaylistId, Continuation<? super Unit> continuation) {
        // Removes every item of the playlist in one statement.
        return execute(deleteByPlaylistIdQuery, continuation, inPlaylistId);
    }

    @Override
    public Object deleteByPlaylistIdAndPath(String inPlaylistId, String inPath, Continuation<? super Unit> continuation) {
        return execute(deleteByPlaylistIdAndPathQuery, continuation, inPlaylistId, inPath);
    }

    /**
     * Finds each column by name for every row, so the table's column order doesn't matter;
     * getColumnIndexOrThrow throws if a column is missing. The id is read with getInt.
     */
    private static PlaylistItemData read(Cursor cursor) {
        return new PlaylistItemData(
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "playlistId")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "tubeId")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "path")));
    }

    /** Runs a delete statement with its arguments bound in order, in a transaction. */
    private Object execute(final SharedSQLiteStatement sharedStatement, Continuation<? super Unit> continuation, final String... arguments) {
        // true runs the callable on Room's transaction dispatcher, where the begin and end below
        // open and close the transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // SQL placeholders count from 1, so argument i binds to i + 1: for a delete by
                // playlist and path, playlistId binds to 1 and path to 2.
                for (int i = 0; i < arguments.length; i++) {
                    statement.bindString(i + 1, arguments[i]);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement goes back to its SharedSQLiteStatement only after the
                    // transaction ends, so the next call can reuse it.
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }
}
