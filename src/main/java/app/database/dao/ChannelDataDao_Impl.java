/*
 * Room implementation of the channel DAO. The constructor builds an insert adapter that writes all
 * three columns and a delete adapter keyed on channelUrl. Insert, insertAll and delete each run
 * their adapter inside a blocking transaction that commits only if no exception escapes. The two
 * reads bind their argument up front, then hand a callable to the coroutine executor. That
 * callable walks the cursor into ChannelData objects and frees the cursor and statement in a
 * finally block.
 */
package app.database.dao;

import android.database.Cursor;

import app.database.entity.ChannelData;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelDataDao_Impl extends ChannelDataDao {
   private final RoomDatabase database;
   private final EntityInsertionAdapter<ChannelData> insertionAdapter;
   private final EntityDeletionOrUpdateAdapter<ChannelData> deletionAdapter;

   public ChannelDataDao_Impl(final RoomDatabase database) {
      this.database = database;
      // Placeholders 1 to 3 follow the column list in createQuery: url, name, then following
      // state.
      this.insertionAdapter = new EntityInsertionAdapter<ChannelData>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, ChannelData value) {
            if(value.getChannelUrl() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getChannelUrl());
            }

            if(value.getChannelName() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getChannelName());
            }

            // The following state is the only non-text column and is bound as an integer.
            statement.bindLong(3, value.getFollowingState());
         }

         @Override
         public String createQuery() {
            // A conflict on a unique or primary key replaces the existing row, so saving a channel
            // again overwrites its name and state.
            return "INSERT OR REPLACE INTO `channel_data_table` (`channelUrl`,`channelName`,`followingState`) VALUES (?,?,?)";
         }
      };
      // Only channelUrl is bound, so a delete removes the row with that url whatever name or state
      // the passed object holds.
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ChannelData>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, ChannelData value) {
            if(value.getChannelUrl() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getChannelUrl());
            }

         }

         @Override
         public String createQuery() {
            return "DELETE FROM `channel_data_table` WHERE `channelUrl` = ?";
         }
      };
   }

   @Override
   public void delete(ChannelData channelData) {
      // Fails fast when called inside a suspending transaction, where this blocking call is not
      // allowed.
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         this.deletionAdapter.handle(channelData);
         // Marks the transaction to commit; if handle throws, this is skipped and endTransaction
         // rolls back.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public Object getAllFollowingChannel(String state, Continuation<? super List<ChannelData>> continuation) {
      // Pooled one-slot statement, released in the callable's finally once the rows are read.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_data_table where followingState = ?", 1);
      if(state == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, state);
      }

      // Runs without a transaction on Room's query dispatcher and resumes the continuation with
      // the list.
      return CoroutinesRoom.execute(this.database, false, new Callable<List<ChannelData>>() {
         @Override
         public List<ChannelData> call() throws Exception {
            Cursor cursor = DBUtil.query(database, statement, false, null);

            List<ChannelData> result;
            try {
               int channelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl");
               int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
               int followingStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingState");
               // Sized to the row count up front; with zero rows the loop does nothing and an
               // empty list is returned.
               result = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  // Values are read at the indexes found above, so the constructor arguments url,
                  // name, state must stay in that order.
                  ChannelData item = new ChannelData(cursor.getString(channelUrlIndex), cursor.getString(channelNameIndex), cursor.getInt(followingStateIndex));
                  result.add(item);
               }
            } finally {
               // Closing and releasing here runs even if mapping throws, so neither the cursor nor
               // the pooled statement is left open.
               cursor.close();
               statement.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public long insert(ChannelData channelData) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // Yields SQLite's rowid for the written row.
         id = this.insertionAdapter.insertAndReturnId(channelData);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public void insertAll(ChannelData... values) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // One transaction for the whole array: either every channel is written or, on an
         // exception, none are.
         this.insertionAdapter.insert(values);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   @Override
   public Object getChannel(String inChannelUrl, Continuation<? super ChannelData> continuation) {
      // A null url is bound as SQL NULL; since channelUrl = NULL is never true in SQL, the call
      // then yields null.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM channel_data_table where channelUrl = ?", 1);
      if(inChannelUrl == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, inChannelUrl);
      }

      return CoroutinesRoom.execute(this.database, false, new Callable<ChannelData>() {
         @Override
         public ChannelData call() throws Exception {
            Cursor cursor = DBUtil.query(database, statement, false, null);

            ChannelData result;
            try {
               int channelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelUrl");
               int channelNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channelName");
               int followingStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "followingState");
               // Only the first matching row is mapped; no match gives null.
               if(cursor.moveToFirst()) {
                  result = new ChannelData(cursor.getString(channelUrlIndex), cursor.getString(channelNameIndex), cursor.getInt(followingStateIndex));
               } else {
                  result = null;
               }
            } finally {
               cursor.close();
               statement.release();
            }

            // Returned after the finally block, so the cursor is already closed when the caller
            // gets the object.
            return result;
         }
      }, continuation);
   }
}
