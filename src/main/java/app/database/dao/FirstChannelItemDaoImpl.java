/*
 * Stores and reads rows of first_channel_item_data_table for Room, each pairing a channel URL with
 * a first id. The SQL for inserting and deleting is built once in the constructor as adapters tied
 * to the shared RoomDatabase, and each call reuses them. The blocking write methods each wrap one
 * adapter call in a transaction of their own. The lookup by channel URL binds a pooled query on
 * the caller's thread, then runs the cursor read through CoroutinesRoom and hands the result to
 * the Continuation.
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

import app.database.entity.FirstChannelItem;

import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

public final class FirstChannelItemDaoImpl extends FirstChannelItemDao {
    private final RoomDatabase database;
    /**
     * INSERT OR REPLACE means a new row that clashes with a stored one on a unique constraint
     * makes SQLite delete the stored row and write the new one, rather than fail.
     */
    private final EntityInsertionAdapter<FirstChannelItem> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<FirstChannelItem> deletionAdapter;

    public FirstChannelItemDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FirstChannelItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `first_channel_item_data_table` (`channelUrl`,`firstId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FirstChannelItem firstChannelItem) {
                // Bind positions follow the column list: channelUrl (1) and firstId (2). A null value
                // is bound through bindNull instead of being passed to bindString.
                if (firstChannelItem.getChannelUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, firstChannelItem.getChannelUrl());
                }
                if (firstChannelItem.getFirstId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, firstChannelItem.getFirstId());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FirstChannelItem>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on channelUrl alone, so the item's firstId plays no part; a
                // null channelUrl binds NULL, and since = NULL is never true in SQL, no row is
                // removed.
                return "DELETE FROM `first_channel_item_data_table` WHERE `channelUrl` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FirstChannelItem firstChannelItem) {
                if (firstChannelItem.getChannelUrl() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, firstChannelItem.getChannelUrl());
                }
            }
        };
    }

    @Override
    public void delete(FirstChannelItem firstChannelItem) {
        // Room throws here if the thread is inside a suspending transaction, as this blocking
        // method opens its own.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(firstChannelItem);
            // setTransactionSuccessful() is reached only when handle() returns without throwing.
            // endTransaction() in the finally block runs either way.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Object getFirstItemByChannelUrl(String channelUrl, Continuation<? super FirstChannelItem> continuation) {
        // The query comes from Room's pool with one argument slot and has to be handed back
        // through release(), which the callable's finally block does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM first_channel_item_data_table where channelUrl = ?", 1);
        if (channelUrl == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, channelUrl);
        }
        // The false flag tells CoroutinesRoom not to run the read as a transaction.
        return CoroutinesRoom.execute(this.database, false, new Callable<FirstChannelItem>() {
            @Override
            public FirstChannelItem call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    FirstChannelItem firstChannelItem;
                    int channelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl");
                    int firstIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firstId");
                    // Only the first matching row becomes an item; no match yields null, and any
                    // further matches are ignored.
                    if (cursor.moveToFirst()) {
                        firstChannelItem = new FirstChannelItem(cursor.getString(channelUrlIndex), cursor.getString(firstIdIndex));
                    } else {
                        firstChannelItem = null;
                    }
                    return firstChannelItem;
                } finally {
                    // The cursor is closed and the query released even when reading a row throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public long insert(FirstChannelItem firstChannelItem) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The row id of the written row is held while the transaction is marked successful and
            // is returned afterwards.
            long id = this.insertionAdapter.insertAndReturnId(firstChannelItem);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertAll(FirstChannelItem... firstChannelItems) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole array is written in one transaction, so if any insert throws, none of them
            // is committed.
            this.insertionAdapter.insert(firstChannelItems);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
