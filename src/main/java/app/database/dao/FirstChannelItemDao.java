/*
 * Room contract for the first item stored per channel: one suspending lookup by channel url, plus
 * the BaseDao writes.
 */
package app.database.dao;

import app.database.entity.FirstChannelItem;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public abstract class FirstChannelItemDao implements BaseDao<FirstChannelItem> {
   /**
    * Yields, through the continuation, the row stored for this channel url.
    */
   @Query("SELECT * FROM first_channel_item_data_table where channelUrl = :inChannelUrl")
   @Nullable
   public abstract Object getFirstItemByChannelUrl(@NotNull String inChannelUrl, @NotNull Continuation<? super FirstChannelItem> continuation);
}
