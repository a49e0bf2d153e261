/*
 * Declares the Room contract for mate_id_data_table: a suspending insert that replaces a clashing
 * row and a suspending lookup of one MateId by tubeId, both implemented in MateIdDataDaoImpl.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.MateId;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface MateIdDataDao {
    /**
     * REPLACE matches the INSERT OR REPLACE statement that the implementation uses.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insert(@NotNull MateId data, @NotNull Continuation<? super Unit> continuation);

    /**
     * Resolves to null when no row has this tubeId.
     */
    @Query("select * from mate_id_data_table where tubeId = :inId")
    @Nullable
    Object getByTubeId(@NotNull String inId, @NotNull Continuation<? super MateId> continuation);
}
