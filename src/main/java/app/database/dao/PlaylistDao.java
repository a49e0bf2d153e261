/*
 * Declares the Room queries for playlist_data_table beyond the entity operations taken from
 * BaseDao: a suspending read of every playlist and a suspending delete by id, both implemented in
 * PlaylistDaoImpl.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import app.database.entity.Playlist;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Dao
public abstract class PlaylistDao implements BaseDao<Playlist> {
    @Query("SELECT * FROM playlist_data_table")
    @Nullable
    public abstract Object getAll(@NotNull Continuation<? super List<Playlist>> continuation);

    @Query("delete from playlist_data_table where id = :playlistId")
    @Nullable
    public abstract Object deleteById(@NotNull String playlistId, @NotNull Continuation<? super Unit> continuation);
}
