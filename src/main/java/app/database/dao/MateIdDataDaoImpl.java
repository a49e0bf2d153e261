/*
 * Stores and finds MateId rows in mate_id_data_table as suspend functions over Room. The
 * constructor builds one insertion adapter from the shared RoomDatabase. insert hands that adapter
 * to a Callable that opens its own transaction, and getByTubeId binds its argument to a pooled
 * query whose Callable reads at most one row. Both Callables run through CoroutinesRoom.execute,
 * which suspends the caller until they finish.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.MateId;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

/**
 * DAO for mate_id_data_table. Both methods return the result of CoroutinesRoom.execute; the row or Unit
 * reaches the caller through the continuation.
 */
public final class MateIdDataDaoImpl implements MateIdDataDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<MateId> insertionAdapter;

    public MateIdDataDaoImpl(RoomDatabase database) {
        this.database = database;
        // No id column is written: the row holds only tubeId and mateId, and INSERT OR REPLACE
        // replaces any existing row that clashes on a primary or unique key.
        this.insertionAdapter = new EntityInsertionAdapter<MateId>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, MateId entity) {
                // Nulls go through bindNull so bindString always gets a non-null string; index 1
                // is tubeId and index 2 is mateId, matching the column list in createQuery().
                if (entity.getTubeId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTubeId());
                }

                if (entity.getMateId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMateId());
                }

            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `mate_id_data_table` (`tubeId`,`mateId`) VALUES (?,?)";
            }
        };
    }

    @Override
    public Object insert(final MateId data, Continuation<? super Unit> continuation) {
        // Unlike the blocking inserts in the other DAOs, the transaction runs inside the Callable.
        // setTransactionSuccessful() is skipped if the insert throws, and endTransaction() in
        // finally runs either way.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Nothing is returned to the caller but Unit, which resumes the continuation
                    // once the transaction has committed.
                    insertionAdapter.insert(data);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByTubeId(String inId, Continuation<? super MateId> continuation) {
        // Pooled one-argument query, released after the cursor in the Callable's finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from mate_id_data_table where tubeId = ?", 1);
        if (inId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, inId);
        }

        return CoroutinesRoom.execute(this.database, false, new Callable<MateId>() {
            @Override
            public MateId call() throws Exception {
                Cursor cursor = DBUtil.query(database, _statement, false, null);

                // Declared outside the try so it can be returned after the finally block has
                // closed the cursor and released the query.
                MateId result;
                try {
                    int cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(cursor, "tubeId");
                    int cursorIndexOfMateId = CursorUtil.getColumnIndexOrThrow(cursor, "mateId");
                    // Only the first row is read; the query neither limits nor orders rows, so
                    // with duplicate tubeIds it does not fix which row comes back.
                    if (cursor.moveToFirst()) {
                        String tmpTubeId = cursor.getString(cursorIndexOfTubeId);
                        String tmpMateId = cursor.getString(cursorIndexOfMateId);
                        result = new MateId(tmpTubeId, tmpMateId);
                    } else {
                        // A missing tubeId resolves to null instead of throwing.
                        result = null;
                    }
                } finally {
                    cursor.close();
                    _statement.release();
                }

                return result;
            }
        }, continuation);
    }
}
