package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.MateFileDetails;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@h0(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010 \n\u0002\b\u0005\b!\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000b\u0010\fJ%\u0010\u0006\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u0005\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J#\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\b2\u0006\u0010\u0004\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\n\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\r", d2 = {"Ld/g/a/a/a/d/l;", "Ld/g/a/a/a/d/a;", "Ld/g/a/a/a/f/f;", "", "inTubeId", "inStreamTagString", "e", "(Ljava/lang/String;Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "", "d", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
public abstract class MateFileDetailsDao implements BaseDao<MateFileDetails> {
    @Nullable
    @Query("select * from mate_file_details_table where tubeId = :inTubeId")
    public abstract Object getByTubeId(@NotNull String inTubeId, @NotNull Continuation<? super List<MateFileDetails>> continuation);

    @Nullable
    @Query("select * from mate_file_details_table where tubeId = :inTubeId and streamTagString = :inStreamTagString")
    public abstract Object getByTubeIdAndStreamTag(@NotNull String inTubeId, @NotNull String inStreamTagString, @NotNull Continuation<? super MateFileDetails> continuation);
}
