/*
 * Maps MateFileDetails rows of mate_file_details_table to and from SQLite through Room. One
 * RoomDatabase, given to the constructor, backs two prebuilt adapters: an insertion adapter whose
 * INSERT OR REPLACE writes all four columns, and a deletion adapter that removes by id. The
 * blocking insert, insertAll and delete each open a transaction on the calling thread, run the
 * adapter and mark success before ending it, so a failure rolls the whole call back. The two
 * lookups bind their arguments to a pooled RoomSQLiteQuery, then read the cursor column by column
 * into new MateFileDetails objects inside a Callable.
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

import app.database.entity.MateFileDetails;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for mate_file_details_table. insert, insertAll and delete do their work inside the calling
 * method. The two reads instead pass a Callable and the continuation to CoroutinesRoom.execute.
 */
public final class MateFileDetailsDaoImpl extends MateFileDetailsDao {
    /**
     * Shared by both adapters, the transaction calls and the query Callables, so all reads and
     * writes go to this one database.
     */
    private final RoomDatabase database ;

    /**
     * Built once in the constructor and reused for every insert and insertAll call.
     */
    private final EntityInsertionAdapter<MateFileDetails> insertionAdapter ;

    private final EntityDeletionOrUpdateAdapter<MateFileDetails> deleteAdapter ;

    /**
     * Only builds the two adapters; no SQL runs until an insert, delete or query method is called.
     */
    public MateFileDetailsDaoImpl(RoomDatabase database) {
        this.database = database ;
        insertionAdapter = new EntityInsertionAdapter<MateFileDetails> (database) {
            // Binding indexes follow the column list in createQuery(): 1 id, 2 tubeId, 3 streamTagString, 4
            // contentSizeStringMB. Adding or reordering a column means changing both places
            // together.
            @Override
            public void bind(SupportSQLiteStatement statement,  MateFileDetails entity) {
                // The id is always bound, including 0, and the SQL turns 0 into NULL. Example: a
                // new entity with id 0 gets a fresh row id from SQLite, while an entity with id 5
                // replaces the existing row 5.
                statement .bindLong(1,  entity . getId()) ;
                // A null field goes through bindNull, so bindString is only ever given a non-null string.
                if (entity . getTubeId() == null) {
                    statement .bindNull(2) ;
                } else {
                    statement .bindString(2,  entity . getTubeId()) ;
                }
                if (entity . getStreamTagString() == null) {
                    statement .bindNull(3) ;
                } else {
                    statement .bindString(3,  entity . getStreamTagString()) ;
                }
                if (entity . getContentSizeStringMB() == null) {
                    statement .bindNull(4) ;
                } else {
                    statement .bindString(4,  entity . getContentSizeStringMB()) ;
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id
                return "INSERT OR REPLACE INTO `mate_file_details_table` (`id`,`tubeId`,`streamTagString`,`contentSizeStringMB`) VALUES (nullif(?, 0),?,?,?)" ;
            }
        } ;
        // Binds only the id, so every other field of the passed entity is ignored, and an entity
        // whose id matches no row deletes nothing.
        deleteAdapter = new EntityDeletionOrUpdateAdapter<MateFileDetails> (database) {
            @Override
            public void bind(SupportSQLiteStatement statement,  MateFileDetails entity) {
                statement .bindLong(1,  entity . getId()) ;
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `mate_file_details_table` WHERE `id` = ?" ;
            }
        } ;
    }

    @Override
    public long insert(MateFileDetails value) {
        // Throws if a suspending Room transaction is in progress, so this blocking write is not
        // mixed into it.
        database.assertNotSuspendingTransaction() ;
        database.beginTransaction() ;
        try {
            // Returns the SQLite row id of the written row, so a caller that passed id 0 learns
            // the id SQLite assigned.
            long result = insertionAdapter.insertAndReturnId(value) ;
            database.setTransactionSuccessful() ;
            return result ;
        } finally {
            // Runs even when the insert throws; because setTransactionSuccessful was not reached,
            // the transaction is rolled back and the exception propagates.
            database.endTransaction() ;
        }
    }

    @Override
    public void insertAll(MateFileDetails... values) {
        database.assertNotSuspendingTransaction() ;
        database.beginTransaction() ;
        try {
            // All values share one transaction: if any insert throws, none of them are kept. An
            // empty array commits with no change.
            insertionAdapter.insert(values) ;
            database.setTransactionSuccessful() ;
        } finally {
            database.endTransaction() ;
        }
    }

    @Override
    public void delete(MateFileDetails value) {
        database.assertNotSuspendingTransaction() ;
        database.beginTransaction() ;
        try {
            // The count of deleted rows from handle is discarded, so deleting a row that does not
            // exist is silent.
            deleteAdapter.handle(value) ;
            database.setTransactionSuccessful() ;
        } finally {
            database.endTransaction() ;
        }
    }

    @Override
    public Object getByTubeId(String tubeId, Continuation<? super List<MateFileDetails>> continuation) {
         // Pooled query with one argument slot; it goes back to the pool in the Callable's finally
         // block after the cursor is closed.
         final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from mate_file_details_table where tubeId = ?" ,  1) ;
        // A null tubeId binds NULL, which matches no row because SQL equality with NULL is never
        // true, so the result is an empty list.
        if (tubeId == null) {
            _statement .bindNull(1) ;
        } else {
            _statement .bindString(1,  tubeId) ;
        }
        // The false flag runs the read without a transaction; the list reaches the caller through
        // the continuation.
        return CoroutinesRoom.execute(database,  false,  new Callable<List<MateFileDetails>> () {
            @Override
            public List<MateFileDetails> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database,  _statement,  false,  null) ;
                try {
                    // Throws if a column is missing from the result set rather than reading from a
                    // wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,  "id") ;
                    final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor,  "tubeId") ;
                    final int _cursorIndexOfStreamTagString = CursorUtil.getColumnIndexOrThrow(_cursor,  "streamTagString") ;
                    final int _cursorIndexOfContentSizeStringMB = CursorUtil.getColumnIndexOrThrow(_cursor,  "contentSizeStringMB") ;
                    // Sized to the row count; no match yields an empty list, never null.
                    final List<MateFileDetails> _result = new ArrayList<MateFileDetails> (_cursor . getCount()) ;
                    while (_cursor . moveToNext()) {
                        final MateFileDetails _item;
                        final int _tmpId;
                        _tmpId = _cursor . getInt (_cursorIndexOfId) ;
                        final String _tmpTubeId;
                        _tmpTubeId = _cursor . getString (_cursorIndexOfTubeId) ;
                        final String _tmpStreamTagString;
                        _tmpStreamTagString = _cursor . getString (_cursorIndexOfStreamTagString) ;
                        final String _tmpContentSizeStringMB;
                        _tmpContentSizeStringMB = _cursor . getString (_cursorIndexOfContentSizeStringMB) ;
                        _item = new MateFileDetails (_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB) ;
                        _result . add (_item) ;
                    }
                    return _result ;
                } finally {
                    _cursor . close() ;
                    _statement .release() ;
                }
            }
        },  continuation) ;
    }

    @Override
    public Object getByTubeIdAndStreamTag(String tubeId, String tag, Continuation<? super MateFileDetails> continuation) {
         // Both arguments must match, and a null in either one binds NULL and so finds no row.
         final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from mate_file_details_table where tubeId = ? and streamTagString = ?" ,  2) ;
        if (tubeId == null) {
            _statement .bindNull(1) ;
        } else {
            _statement .bindString(1,  tubeId) ;
        }
        if (tag == null) {
            _statement .bindNull(2) ;
        } else {
            _statement .bindString(2,  tag) ;
        }
        return CoroutinesRoom.execute(database,  false,  new Callable<MateFileDetails> () {
            @Override
            public MateFileDetails call() throws Exception {
                final Cursor _cursor = DBUtil.query(database,  _statement,  false,  null) ;
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,  "id") ;
                    final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor,  "tubeId") ;
                    final int _cursorIndexOfStreamTagString = CursorUtil.getColumnIndexOrThrow(_cursor,  "streamTagString") ;
                    final int _cursorIndexOfContentSizeStringMB = CursorUtil.getColumnIndexOrThrow(_cursor,  "contentSizeStringMB") ;
                    final MateFileDetails _result;
                    // Only the first matching row is used; if several rows share the tubeId and
                    // tag, the rest are ignored, and the query sets no order for which one comes
                    // first.
                    if (_cursor . moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor . getInt (_cursorIndexOfId) ;
                        final String _tmpTubeId;
                        _tmpTubeId = _cursor . getString (_cursorIndexOfTubeId) ;
                        final String _tmpStreamTagString;
                        _tmpStreamTagString = _cursor . getString (_cursorIndexOfStreamTagString) ;
                        final String _tmpContentSizeStringMB;
                        _tmpContentSizeStringMB = _cursor . getString (_cursorIndexOfContentSizeStringMB) ;
                        _result = new MateFileDetails (_tmpId,_tmpTubeId,_tmpStreamTagString,_tmpContentSizeStringMB) ;
                    } else {
                        // No match resolves the continuation with null.
                        _result = null ;
                    }
                    return _result ;
                } finally {
                    _cursor . close() ;
                    _statement .release() ;
                }
            }
        },  continuation) ;
    }
}
