/*
 * Carries out MateDownloadUrlDao against Room: it saves one download URL record, deletes all
 * records of a tubeId, and fetches the record for a tubeId and stream tag. The insert adapter and
 * the shared delete statement are built once in the constructor and reused. All three methods
 * return through CoroutinesRoom.execute. The two writes pass true and open their own transaction
 * inside the Callable. The read passes false, binds its pooled query on the caller's thread, and
 * releases that query once the cursor is closed.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.MateDownloadUrl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

public final class MateDownloadUrlDaoImpl implements MateDownloadUrlDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<MateDownloadUrl> insertionAdapter;
    /**
     * Lets the compiled delete be reused across calls; each acquire() has to be paired with
     * release().
     */
    private final SharedSQLiteStatement deleteByTubeIdQuery;

    public MateDownloadUrlDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MateDownloadUrl>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL when the bound id is 0, so a record with id 0 is never
                // stored under 0; an id of 5 is written as 5 and, under OR REPLACE, overwrites a
                // row it clashes with.
                return "INSERT OR REPLACE INTO `mate_download_url_data_table` (`id`,`tubeId`,`downloadUrl`,`streamTagString`,`timeStampString`,`contentSize`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MateDownloadUrl mateDownloadUrl) {
                // id is bound through bindLong with no null check, unlike the five string columns that
                // follow.
                statement.bindLong(1, mateDownloadUrl.getId());
                // Positions 2 to 6 take tubeId, downloadUrl, streamTagString, timeStampString,
                // contentSize. Reordering either list breaks the mapping.
                if (mateDownloadUrl.getTubeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, mateDownloadUrl.getTubeId());
                }
                if (mateDownloadUrl.getDownloadUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, mateDownloadUrl.getDownloadUrl());
                }
                if (mateDownloadUrl.getStreamTag() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, mateDownloadUrl.getStreamTag());
                }
                if (mateDownloadUrl.getTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, mateDownloadUrl.getTime());
                }
                if (mateDownloadUrl.getContentSize() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, mateDownloadUrl.getContentSize());
                }
            }
        };
        this.deleteByTubeIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every row for the tubeId, whatever its stream tag.
                return "delete from mate_download_url_data_table where tubeId = ?";
            }
        };
    }

    @Override
    public Object insert(final MateDownloadUrl data, Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom treat the block as a transaction; the Callable still
        // opens and closes its own around the adapter call.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The row id is not kept. The caller only learns that the insert finished,
                    // through Unit.INSTANCE.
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
    public Object deleteByVideoId(final String inVideoId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens before beginTransaction(), and release() in the finally block
                // hands the statement back even if the delete throws.
                SupportSQLiteStatement statement = deleteByTubeIdQuery.acquire();
                if (inVideoId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, inVideoId);
                }
                database.beginTransaction();
                try {
                    // The count of removed rows is dropped, so a tubeId with no rows also
                    // completes with Unit.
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
    public Object getByIdAndTag(String inId, String inTagString, Continuation<? super MateDownloadUrl> continuation) {
        // The two arguments follow the placeholders, tubeId first and streamTagString second; a
        // null in either binds NULL, which equals no stored value, so the lookup then yields null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from mate_download_url_data_table where tubeId = ? and streamTagString = ?", 2);
        if (inId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, inId);
        }
        if (inTagString == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, inTagString);
        }
        return CoroutinesRoom.execute(this.database, false, new Callable<MateDownloadUrl>() {
            @Override
            public MateDownloadUrl call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    MateDownloadUrl mateDownloadUrl;
                    // Columns are found by name, so their order in the table does not matter, but
                    // a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int tubeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tubeId");
                    int downloadUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
                    int streamTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamTagString");
                    int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStampString");
                    int contentSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentSize");
                    // Only the first match is returned; no match gives null, and extra rows with
                    // the same tubeId and tag are ignored.
                    if (cursor.moveToFirst()) {
                        // Constructor arguments follow the insert's column order, and id is read
                        // back through getInt.
                        mateDownloadUrl = new MateDownloadUrl(cursor.getInt(idIndex), cursor.getString(tubeIdIndex), cursor.getString(downloadUrlIndex), cursor.getString(streamTagIndex), cursor.getString(timeStampIndex), cursor.getString(contentSizeIndex));
                    } else {
                        mateDownloadUrl = null;
                    }
                    return mateDownloadUrl;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
