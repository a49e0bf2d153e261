/*
 * Declares the Room operations on mate_download_url_data_table, matched on tubeId and, for
 * lookups, on streamTagString as well. Each method takes a Continuation and returns Object, the
 * Java form of a suspending call, and MateDownloadUrlDaoImpl carries them out.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.MateDownloadUrl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface MateDownloadUrlDao {
    /**
     * REPLACE overwrites a stored row that clashes with the new one.
     */
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull MateDownloadUrl data, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("delete from mate_download_url_data_table where tubeId = :inVideoId")
    Object deleteByVideoId(@NotNull String inVideoId, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    @Query("select * from mate_download_url_data_table where tubeId = :inId and streamTagString = :inTagString")
    Object getByIdAndTag(@NotNull String inId, @NotNull String inTagString, @NotNull Continuation<? super MateDownloadUrl> continuation);
}
