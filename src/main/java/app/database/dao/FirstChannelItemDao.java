package app.database.dao;

import app.database.entity.FirstChannelItem;

import androidx.room.Dao;
import androidx.room.Query;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b!\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0007\u0010\bJ\u001d\u0010\u0005\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0004\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0005\u0010\u0006\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\t", d2 = {"Ld/g/a/a/a/d/f;", "Ld/g/a/a/a/d/a;", "Ld/g/a/a/a/f/c;", "", "inChannelUrl", "d", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
public abstract class FirstChannelItemDao implements BaseDao<FirstChannelItem> {
   @Query("SELECT * FROM first_channel_item_data_table where channelUrl = :inChannelUrl")
   @Nullable
   public abstract Object getFirstItemByChannelUrl(@NotNull String inChannelUrl, @NotNull Continuation<? super FirstChannelItem> continuation);
}
