/*
 * Declares the suspend lookup of one song by tubeId, which yields the row or null; the writes come
 * from BaseDao.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.config2.model.StreamData;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public abstract class StreamDataDao implements BaseDao<StreamData> {
    @Query("select * from stream_data_table where tubeId = :inTubeId")
    @Nullable
    public abstract Object getByTubeId(@NotNull String inTubeId, @NotNull Continuation<? super StreamData> continuation);
}
