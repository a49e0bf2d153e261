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
   // Default-argument bridge: state falls back to "1" when its mask bit is set.
   public static Object getAllFollowingChannel$default(ChannelDataDao dao, String state, Continuation continuation, int mask, Object handler) {
      if(handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllFollowingChannel");
      } else {
         if((mask & 1) != 0) {
            state = "1";
         }

         return dao.getAllFollowingChannel(state, continuation);
      }
   }

   @Query("SELECT * FROM channel_data_table where followingState = :state")
   @Nullable
   public abstract Object getAllFollowingChannel(@NotNull String state, @NotNull Continuation<? super List<ChannelData>> continuation);

   @Query("SELECT * FROM channel_data_table where channelUrl = :inChannelUrl")
   @Nullable
   public abstract Object getChannel(@NotNull String inChannelUrl, @NotNull Continuation<? super ChannelData> continuation);
}
