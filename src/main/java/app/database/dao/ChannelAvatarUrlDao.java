/*
 * Room contract for channel avatar rows: a suspending lookup by channel url, with the write
 * operations coming from BaseDao.
 */
package app.database.dao;

import app.database.entity.ChannelAvatar;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public abstract class ChannelAvatarUrlDao implements BaseDao<ChannelAvatar> {
   /**
    * Kotlin suspend shape: the result arrives through the continuation and is null when no row has
    * this channel url.
    */
   @Query("SELECT * FROM channel_avatar_url_table where channelUrl = :inChannelUrl")
   @Nullable
   public abstract Object getChannelAvatar(@NotNull String inChannelUrl, @NotNull Continuation<? super ChannelAvatar> continuation);
}
