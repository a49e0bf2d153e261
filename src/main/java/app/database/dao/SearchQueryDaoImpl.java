/*
 * Implements the search history DAO over Room, where each row is one search text that also serves
 * as its own key. insert, insertAll and delete run in a transaction on the calling thread. getAll
 * reads through CoroutinesRoom.execute. The two deletes go through the private execute helper,
 * which binds any arguments, runs the statement in a transaction and releases it. The adapters and
 * compiled statements are created once in the constructor and reused by every call.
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

import app.database.entity.SearchQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for search_query_data_table. insert, insertAll and delete run inside the calling method; the
 * queries run through CoroutinesRoom.execute.
 */
public final class SearchQueryDaoImpl extends SearchQueryDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SearchQuery> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<SearchQuery> deletionAdapter;
    private final SharedSQLiteStatement deleteAllQuery;
    private final SharedSQLiteStatement deleteBySearchQueryQuery;

    public SearchQueryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SearchQuery>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchQuery value) {
                // One column only: the query text.
                statement.bindString(1, value.getQuery());
            }

            @Override
            public String createQuery() {
                // Since the text is the key, saving a search that is already stored replaces it
                // instead of adding a second row.
                return "INSERT OR REPLACE INTO `search_query_data_table` (`searchQuery`) VALUES (?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SearchQuery>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchQuery value) {
                statement.bindString(1, value.getQuery());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `search_query_data_table` WHERE `searchQuery` = ?";
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from search_query_data_table";
            }
        };
        this.deleteBySearchQueryQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from search_query_data_table where searchQuery = ?";
            }
        };
    }

    @Override
    public long insert(SearchQuery value) {
        // Fails when this blocking call runs in a coroutine context inherited from a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns SQLite's row id; the text itself remains the key.
            long id = insertionAdapter.insertAndReturnId(value);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(SearchQuery... values) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction covers the whole batch.
            insertionAdapter.insert(values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(SearchQuery value) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes by the text key; a text that isn't stored changes nothing.
            deletionAdapter.handle(value);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Object getAll(Continuation<? super List<SearchQuery>> continuation) {
        // A count of 0 because this query has no placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from search_query_data_table", 0);
        return CoroutinesRoom.execute(database, false, new Callable<List<SearchQuery>>() {
            @Override
            public List<SearchQuery> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // The column index is looked up once before the loop, since every row has the
                    // same layout.
                    int searchQueryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "searchQuery");
                    // An empty table gives an empty list, not null.
                    List<SearchQuery> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(new SearchQuery(cursor.getString(searchQueryIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // No arguments are passed, so the bind loop in execute runs zero times;
        // deleteBySearchQuery passes one, bound to placeholder 1.
        return execute(deleteAllQuery, continuation);
    }

    @Override
    public Object deleteBySearchQuery(String inQuery, Continuation<? super Unit> continuation) {
        return execute(deleteBySearchQueryQuery, continuation, inQuery);
    }

    /** Runs a delete statement with its arguments bound in order, in a transaction. */
    private Object execute(final SharedSQLiteStatement sharedStatement, Continuation<? super Unit> continuation, final String... arguments) {
        // true runs the callable on Room's transaction dispatcher, where the begin and end below
        // open and close the transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = sharedStatement.acquire();
                for (int i = 0; i < arguments.length; i++) {
                    // Placeholders count from 1, so argument 0 binds to placeholder 1.
                    statement.bindString(i + 1, arguments[i]);
                }
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement is handed back after the transaction ends, so the next delete
                    // can reuse the compiled statement.
                    sharedStatement.release(statement);
                }
            }
        }, continuation);
    }
}
