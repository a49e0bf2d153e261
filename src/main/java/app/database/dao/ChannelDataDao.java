package app.database.dao;

import app.database.entity.ChannelData;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0007\b!\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ#\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00020\u00052\b\b\u0002\u0010\u0004\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001d\u0010\t\u001a\u0004\u0018\u00010\u00022\u0006\u0010\b\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\u0007\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\f", d2 = {"Ld/g/a/a/a/d/d;", "Ld/g/a/a/a/d/a;", "Ld/g/a/a/a/f/b;", "", "state", "", "d", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "inChannelUrl", "f", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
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
