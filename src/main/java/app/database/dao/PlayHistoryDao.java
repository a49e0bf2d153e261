package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.HistoryData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@h0(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b'\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\rJ\u001b\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0013\u0010\u0007\u001a\u00020\u0006H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u001b\u0010\n\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\n\u0010\u000b\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000e", d2 = {"Ld/g/a/a/a/d/h;", "Ld/g/a/a/a/d/a;", "Ld/g/a/a/a/f/d;", "", "f", "(Lh/v2/d;)Ljava/lang/Object;", "Lh/j2;", "d", "", "inTubeId", "e", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
public abstract class PlayHistoryDao implements BaseDao<HistoryData> {
    @Nullable
    @Query("delete FROM play_history_data_table")
    public abstract Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("delete FROM play_history_data_table where tubeId = :inTubeId")
    public abstract Object deleteByTubeId(@NotNull String inTubeId, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("SELECT * FROM play_history_data_table")
    public abstract Object getAll(@NotNull Continuation<? super List<HistoryData>> continuation);
}
