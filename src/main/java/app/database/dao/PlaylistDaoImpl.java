/*
 * Reads and writes Playlist rows of playlist_data_table through one RoomDatabase. The constructor
 * prepares three reusable statements: an INSERT OR REPLACE adapter, a delete-by-entity adapter and
 * a shared delete-by-id statement. insert, insertAll and delete block the calling thread inside a
 * transaction, while getAll and deleteById hand a Callable to CoroutinesRoom.execute and finish
 * through the continuation. A failure inside any of these transactions skips
 * setTransactionSuccessful, so nothing from that call is committed.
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

import app.database.entity.Playlist;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for playlist_data_table. insert, insertAll and delete run inside the calling method. getAll
 * and deleteById pass a Callable and the continuation to CoroutinesRoom.execute.
 */
public final class PlaylistDaoImpl extends PlaylistDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Playlist> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<Playlist> deleteAdapter;

    /**
     * Handed out by acquire() and taken back by release(); deleteById releases it after each use
     * so later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteQuery;

    public PlaylistDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Playlist>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Playlist entity) {
                // Id 0 becomes NULL in the SQL, so a new playlist built with id 0 gets its id from
                // SQLite, and insert returns that id.
                statement.bindLong(1, entity.getId());
                if (entity.getPlaylistName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPlaylistName());
                }

            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id
                return "INSERT OR REPLACE INTO `playlist_data_table` (`id`,`playlistName`) VALUES (nullif(?, 0),?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Playlist>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Playlist entity) {
                // Only the id is bound; the playlistName of the passed entity plays no part in the
                // delete.
                statement.bindLong(1, entity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `playlist_data_table` WHERE `id` = ?";
            }
        };
        // Deletes the same rows as deleteAdapter but takes the id as a bound string from
        // deleteById instead of a Playlist entity.
        this.deleteQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from playlist_data_table where id = ?";
            }
        };
    }

    @Override
    public Object getAll(Continuation<? super List<Playlist>> continuation) {
        // Zero argument slots, since the query has no parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM playlist_data_table", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
                    // An empty table yields an empty list, never null.
                    List<Playlist> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        Playlist _item;
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                        _item = new Playlist(_tmpId, _tmpPlaylistName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public long insert(Playlist value) {
        // Throws if a suspending Room transaction is in progress, so this blocking write is not
        // mixed into it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long result;
        try {
            result = this.insertionAdapter.insertAndReturnId(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        // Reached only when the insert succeeded; on failure the exception leaves the method after
        // endTransaction rolls back.
        return result;
    }

    @Override
    public void insertAll(Playlist... values) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // One transaction covers every value, so a failure on any of them keeps none.
            this.insertionAdapter.insert(values);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void delete(Playlist value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // The deleted row count is ignored, so a Playlist with no matching id is a silent
            // no-op.
            this.deleteAdapter.handle(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public Object deleteById(final String playlistId, Continuation<? super Unit> continuation) {
        // The true flag marks this as a write for CoroutinesRoom; the Callable still opens its own
        // transaction below.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement acquired here is released in the finally block, even when the
                // delete throws.
                SupportSQLiteStatement _stmt = deleteQuery.acquire();
                if (playlistId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, playlistId);
                }

                // Binding happens before beginTransaction(), outside the transaction.
                database.beginTransaction();
                try {
                    // The number of deleted rows is discarded; an unknown id deletes nothing and
                    // still resolves with Unit.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteQuery.release(_stmt);
                }
            }
        }, continuation);
    }
}
