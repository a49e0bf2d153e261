/*
 * Room contract for channel rows: look up every channel in one following state, or one channel by
 * url; writes come from BaseDao.
 */
package app.database.dao;

import app.database.entity.ChannelData;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public abstract class ChannelDataDao implements BaseDao<ChannelData> {
   /**
    * Returns a list through the continuation; the list is empty rather than null when nothing
    * matches.
    */
   @Query("SELECT * FROM channel_data_table where followingState = :state")
   @Nullable
   public abstract Object getAllFollowingChannel(@NotNull String state, @NotNull Continuation<? super List<ChannelData>> continuation);

   /**
    * Null through the continuation when no row has this url.
    */
   @Query("SELECT * FROM channel_data_table where channelUrl = :inChannelUrl")
   @Nullable
   public abstract Object getChannel(@NotNull String inChannelUrl, @NotNull Continuation<? super ChannelData> continuation);
}
