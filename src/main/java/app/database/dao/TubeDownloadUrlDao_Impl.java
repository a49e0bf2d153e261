/*
 * Room implementation of the download url DAO, where every operation suspends. Insert and
 * delete-by-tube both go through the coroutine executor flagged for a transaction, and each also
 * opens a transaction explicitly inside its callable. The delete reuses one shared compiled
 * statement across calls. The lookup binds tube id and stream tag, then maps the first matching
 * row back to a DownloadUrlData.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.DownloadUrlData;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

public final class TubeDownloadUrlDao_Impl implements TubeDownloadUrlDao {
	private final RoomDatabase database;
	private final EntityInsertionAdapter<DownloadUrlData> insertionAdapter;
	/**
	 * Reused across calls when free; each acquire is paired with release in deleteByTubeId's
	 * finally so the next call can reuse it.
	 */
	private final SharedSQLiteStatement deleteByTubeIdStatement;

	public TubeDownloadUrlDao_Impl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<DownloadUrlData>(database) {
			@Override
			public void bind(SupportSQLiteStatement statement, DownloadUrlData value) {
				// The id is always bound as a number; the SQL below turns 0 into NULL.
				statement.bindLong(1, value.getId());
				if(value.getTubeId() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getTubeId());
				}

				if(value.getDownloadUrl() == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.getDownloadUrl());
				}

				if(value.getExpireTimestamp() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.getExpireTimestamp());
				}

				if(value.getStreamTagString() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getStreamTagString());
				}

			}

			@Override
			public String createQuery() {
				// nullif(?, 0) sends NULL for an id of 0, so a new record built with id 0 gets a
				// rowid from SQLite when id is an integer primary key. An id of 7 writes row 7
				// and, through OR REPLACE, overwrites any existing row 7.
				return "INSERT OR REPLACE INTO `tube_download_url_data_table` (`id`,`tubeId`,`downloadUrl`,`expireTimestamp`,`streamTagString`) VALUES (nullif(?, 0),?,?,?,?)";
			}
		};
		this.deleteByTubeIdStatement = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				return "delete from tube_download_url_data_table where tubeId = ?";
			}
		};
	}

	@Override
	public Object insert(DownloadUrlData data, Continuation<? super Unit> continuation) {
		// true makes Room run this on its transaction dispatcher; the callable still opens and
		// closes its own transaction around the insert.
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				database.beginTransaction();

				try {
					insertionAdapter.insert(data);
					// Committed only when insert returns normally; an exception skips this and
					// endTransaction rolls back.
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, continuation);
	}

	@Override
	public Object deleteByTubeId(String tubeId, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			@Override
			public Unit call() throws Exception {
				// Acquired inside the callable, so the shared statement is claimed only while this
				// delete runs.
				SupportSQLiteStatement stmt = deleteByTubeIdStatement.acquire();
				if(tubeId == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, tubeId);
				}

				database.beginTransaction();

				try {
					// The count of deleted rows is discarded; deleting a tube id that has no rows
					// is not an error.
					stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					// Released after the transaction ends, on success or failure, so the shared
					// statement is free for the next delete.
					deleteByTubeIdStatement.release(stmt);
				}
			}
		}, continuation);
	}

	@Override
	public Object getByTubeIdAndStreamTag(String tubeId, String streamTagString, Continuation<? super DownloadUrlData> continuation) {
		// Two slots: tube id first and stream tag second, matching the order of the placeholders
		// in the SQL.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tube_download_url_data_table where tubeId = ? and streamTagString = ?", 2);
		if(tubeId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, tubeId);
		}

		// A null tag is bound as SQL NULL; since = NULL never matches in SQL, the lookup then
		// returns null.
		if(streamTagString == null) {
			_statement.bindNull(2);
		} else {
			_statement.bindString(2, streamTagString);
		}

		// false: a plain read, dispatched without a transaction.
		return CoroutinesRoom.execute(this.database, false, new Callable<DownloadUrlData>() {
			@Override
			public DownloadUrlData call() throws Exception {
				Cursor _cursor = DBUtil.query(database, _statement, false, null);

				DownloadUrlData _result;
				try {
					int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
					int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
					int _cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTimestamp");
					int _cursorIndexOfStreamTagString = CursorUtil.getColumnIndexOrThrow(_cursor, "streamTagString");
					// At most one row is mapped: if several rows share the tube id and tag, the
					// first the cursor returns wins, and no row yields null.
					if(_cursor.moveToFirst()) {
						int _tmpId = _cursor.getInt(_cursorIndexOfId);
						String _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
						String _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
						String _tmpExpireTimestamp = _cursor.getString(_cursorIndexOfExpireTimestamp);
						String _tmpStreamTagString = _cursor.getString(_cursorIndexOfStreamTagString);
						_result = new DownloadUrlData(_tmpId, _tmpTubeId, _tmpDownloadUrl, _tmpExpireTimestamp, _tmpStreamTagString);
					} else {
						_result = null;
					}

					return _result;
				} finally {
					// Cleanup runs on every path, so the cursor closes and the pooled query goes
					// back to Room.
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);
	}

}
