/*
 * Declares Room queries for playlist_item_data_table keyed by playlistId and optionally narrowed
 * by path. It has suspending reads of all items in a playlist or of the item at one path, and
 * suspending deletes of those same two sets, alongside the entity operations from BaseDao.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.PlaylistItemData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public abstract class PlaylistItemDao implements BaseDao<PlaylistItemData> {
    @Query("select * from playlist_item_data_table where playlistId = :inPlaylistId")
    @Nullable
    public abstract Object getByPlaylistId(@NotNull String inPlaylistId, @NotNull Continuation<? super List<PlaylistItemData>> continuation);


    /**
     * Returns a single PlaylistItemData, so Room gives back the first matching row, or null when
     * none match.
     */
    @Query("select * from playlist_item_data_table where playlistId = :inPlaylistId and path = :inPath")
    @Nullable
    public abstract Object getByPlaylistIdAndPath(@NotNull String inPlaylistId, @NotNull String inPath, @NotNull Continuation<? super PlaylistItemData> continuation);

    /**
     * Removes every item of the playlist in one statement; an unknown playlistId deletes nothing.
     */
    @Query("delete from playlist_item_data_table where playlistId = :inPlaylistId")
    @Nullable
    public abstract Object deleteByPlaylistId(@NotNull String inPlaylistId, @NotNull Continuation<? super Unit> continuation);

    @Query("delete from playlist_item_data_table where playlistId = :inPlaylistId and path = :inPath")
    @Nullable
    public abstract Object deleteByPlaylistIdAndPath(@NotNull String inPlaylistId, @NotNull String inPath, @NotNull Continuation<? super Unit> continuation);
}
