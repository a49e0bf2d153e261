/*
 * Declares the suspend lookup of a video's recommendation row by tubeId, which yields the row or
 * null; the writes come from BaseDao.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.RecommendData;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public abstract class RecommendedDao implements BaseDao<RecommendData> {
    @Query("select * from recommended_data_table where tubeId = :inTubeId")
    @Nullable
    public abstract Object getRecommendedByTubeId(@NotNull String inTubeId, @NotNull Continuation<? super RecommendData> continuation);
}
