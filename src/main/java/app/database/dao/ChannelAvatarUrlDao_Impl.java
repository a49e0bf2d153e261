/*
 * Room implementation of the avatar DAO. The constructor builds two statement adapters once, and
 * they turn a ChannelAvatar into bound SQL. Each write method wraps one adapter call in its own
 * blocking transaction. The lookup binds its argument eagerly, then runs the query through the
 * coroutine executor and maps at most one row back to a ChannelAvatar.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.ChannelAvatar;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

public final class ChannelAvatarUrlDao_Impl extends ChannelAvatarUrlDao {
	/**
	 * Shared by every method; the adapters and the lookup all run against this one database.
	 */
	private final RoomDatabase database;
	private final EntityInsertionAdapter<ChannelAvatar> insertionAdapter;
	private final EntityDeletionOrUpdateAdapter<ChannelAvatar> deletionAdapter;

	public ChannelAvatarUrlDao_Impl(RoomDatabase database) {
		this.database = database;
		// Binds channelUrl to placeholder 1 and the image url to 2, matching the column order in
		// createQuery; null fields go in as SQL NULL.
		this.insertionAdapter = new EntityInsertionAdapter<ChannelAvatar>(database) {
			@Override
			public void bind(SupportSQLiteStatement statement, ChannelAvatar value) {
				if(value.getChannelUrl() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, value.getChannelUrl());
				}

				if(value.getChannelAvatarImageUrl() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.getChannelAvatarImageUrl());
				}

			}

			@Override
			public String createQuery() {
				// OR REPLACE removes an existing row that conflicts on a unique or primary key
				// before inserting, so saving an avatar again for the same key overwrites it.
				return "INSERT OR REPLACE INTO `channel_avatar_url_table` (`channelUrl`,`channelAvatarImageUrl`) VALUES (?,?)";
			}
		};
		// Deletes match on channelUrl alone, so only that field of the passed entity matters and
		// the image url is ignored.
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChannelAvatar>(database) {
			@Override
			public void bind(SupportSQLiteStatement statement, ChannelAvatar value) {
				if(value.getChannelUrl() == null) {
					statement.bindNull(1);
				} else {
					statement.bindString(1, value.getChannelUrl());
				}

			}

			@Override
			public String createQuery() {
				return "DELETE FROM `channel_avatar_url_table` WHERE `channelUrl` = ?";
			}
		};
	}

	@Override
	public void delete(ChannelAvatar channelAvatar) {
		// Room rejects this blocking call when it is made from inside a suspending transaction.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();

		try {
			this.deletionAdapter.handle(channelAvatar);
			// Without this mark endTransaction rolls back, so an exception from handle leaves the
			// table unchanged.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

	}

	@Override
	public Object getChannelAvatar(String inChannelUrl, Continuation<? super ChannelAvatar> continuation) {
		// Pooled statement with one argument slot; it must be released after the query, which the
		// callable's finally block does.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_avatar_url_table where channelUrl = ?", 1);
		if(inChannelUrl == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, inChannelUrl);
		}

		// false means the read runs without a transaction; the callable runs on Room's query
		// dispatcher and resumes the continuation with its result.
		return CoroutinesRoom.execute(this.database, false, new Callable<ChannelAvatar>() {
			@Override
			public ChannelAvatar call() throws Exception {
				Cursor _cursor = DBUtil.query(database, _statement, false, null);

				ChannelAvatar _result;
				try {
					// Column positions are looked up by name, and the call throws if either column
					// is missing from the result.
					int _cursorIndexOfChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
					int _cursorIndexOfChannelAvatarImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelAvatarImageUrl");
					// Only the first row is read; with no match the result is null rather than an
					// exception.
					if(_cursor.moveToFirst()) {
						String _tmpChannelUrl = _cursor.getString(_cursorIndexOfChannelUrl);
						String _tmpChannelAvatarImageUrl = _cursor.getString(_cursorIndexOfChannelAvatarImageUrl);
						_result = new ChannelAvatar(_tmpChannelUrl, _tmpChannelAvatarImageUrl);
					} else {
						_result = null;
					}

					return _result;
				} finally {
					// Runs on success and on exception, so the cursor is closed and the pooled
					// statement returned in both cases.
					_cursor.close();
					_statement.release();
				}
			}
		}, continuation);
	}

	@Override
	public long insert(ChannelAvatar channelAvatar) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();

		long id;
		try {
			// Returns the rowid SQLite reports for the inserted row.
			id = this.insertionAdapter.insertAndReturnId(channelAvatar);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

		return id;
	}

	@Override
	public void insertAll(ChannelAvatar... values) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();

		try {
			// The whole array is written in one transaction, so a failure part way through rolls
			// back the earlier rows too.
			this.insertionAdapter.insert(values);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

	}
}
