/*
 * Declares Room reads on mate_file_details_table, either by tubeId alone, which returns a list, or
 * by tubeId and stream tag, which returns one item. Insert and delete methods come from BaseDao,
 * and both queries take a Continuation in place of a suspending return.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.MateFileDetails;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public abstract class MateFileDetailsDao implements BaseDao<MateFileDetails> {
    @Nullable
    @Query("select * from mate_file_details_table where tubeId = :inTubeId")
    public abstract Object getByTubeId(@NotNull String inTubeId, @NotNull Continuation<? super List<MateFileDetails>> continuation);

    @Nullable
    @Query("select * from mate_file_details_table where tubeId = :inTubeId and streamTagString = :inStreamTagString")
    public abstract Object getByTubeIdAndStreamTag(@NotNull String inTubeId, @NotNull String inStreamTagString, @NotNull Continuation<? super MateFileDetails> continuation);
}
