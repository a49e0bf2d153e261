/*
 * Suspending Room access to cached direct links, one row per song and format, looked up by tubeId
 * and streamTagString, which holds the DownloadTag's name. Insert replaces a row whose primary key
 * already exists.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.database.entity.DownloadUrlData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The cache of the video site's own download links (tube_download_url_data_table).
 */
@Dao
public interface TubeDownloadUrlDao {
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull DownloadUrlData data, @NotNull Continuation<? super Unit> continuation);

    /**
     * Removes the cached links of every format of the song at once.
     */
    @Nullable
    @Query("delete from tube_download_url_data_table where tubeId = :tubeId")
    Object deleteByTubeId(@NotNull String tubeId, @NotNull Continuation<? super Unit> continuation);

    /**
     * Resolves to null when no row matches.
     */
    @Nullable
    @Query("select * from tube_download_url_data_table where tubeId = :tubeId and streamTagString = :streamTagString")
    Object getByTubeIdAndStreamTag(@NotNull String tubeId, @NotNull String streamTagString, @NotNull Continuation<? super DownloadUrlData> continuation);
}
