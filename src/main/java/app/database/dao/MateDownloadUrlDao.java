package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.database.entity.MateDownloadUrl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@h0(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\ba\u0018\u00002\u00020\u0001J%\u0010\u0006\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001b\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u0005H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001b\u0010\r\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\r\u0010\u000e\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000f", d2 = {"Ld/g/a/a/a/d/j;", "", "", "inId", "inTagString", "Ld/g/a/a/a/f/e;", "c", "(Ljava/lang/String;Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "data", "Lh/j2;", "a", "(Ld/g/a/a/a/f/e;Lh/v2/d;)Ljava/lang/Object;", "inVideoId", "b", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
public interface MateDownloadUrlDao {
    @Nullable
    @Insert(onConflict = 1)
    Object insert(@NotNull MateDownloadUrl data, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("delete from mate_download_url_data_table where tubeId = :inVideoId")
    Object deleteByVideoId(@NotNull String inVideoId, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("select * from mate_download_url_data_table where tubeId = :inId and streamTagString = :inTagString")
    Object getByIdAndTag(@NotNull String inId, @NotNull String inTagString, @NotNull Continuation<? super MateDownloadUrl> continuation);
}
