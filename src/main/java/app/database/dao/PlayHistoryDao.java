/*
 * Declares the Room queries on play_history_data_table: emptying it, removing the rows of one
 * tubeId, and listing all rows. Inserts and single-item deletes come from BaseDao, and each query
 * here takes a Continuation in place of a suspending return.
 */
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
