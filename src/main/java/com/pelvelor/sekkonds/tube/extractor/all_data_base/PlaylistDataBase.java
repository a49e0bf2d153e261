/*
 * Declares the Room database for playlists and their items and hands out one lazily built instance
 * per process. Callers go through the static getInstance, which forwards to Companion, and then
 * ask the instance for the playlist DAO or the item DAO.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.PlaylistDao;
import app.database.dao.PlaylistItemDao;
import app.database.entity.Playlist;
import app.database.entity.PlaylistItemData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Database(entities = {Playlist.class, PlaylistItemData.class}, version = 1)
public abstract class PlaylistDataBase extends RoomDatabase {
    @NotNull
    public static final Companion Companion = new Companion();
    private static PlaylistDataBase instance;

    /** The one database of the process, built on first use. */
    public static PlaylistDataBase getInstance(@NotNull Context context) {
        return Companion.getInstance(context);
    }

    @NotNull
    public abstract PlaylistDao playlistDao();

    @NotNull
    public abstract PlaylistItemDao playlistItemDao();

    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final synchronized PlaylistDataBase getInstance(@NotNull Context context) {
            if (instance == null) {
                // With destructive fallback, a version change that has no migration drops and
                // recreates the tables, so saved playlists are lost.
                instance = Room.databaseBuilder(context, PlaylistDataBase.class, "tube_playlist_database.db").fallbackToDestructiveMigration().build();
            }
            return instance;
        }
    }
}
