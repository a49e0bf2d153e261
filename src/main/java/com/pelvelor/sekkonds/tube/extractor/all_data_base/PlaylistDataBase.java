package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.PlaylistDao;
import app.database.dao.PlaylistItemDao;
import app.database.entity.Playlist;
import app.database.entity.PlaylistItemData;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Database(entities = {Playlist.class, PlaylistItemData.class}, version = 1)
public abstract class PlaylistDataBase extends RoomDatabase {
    @NotNull
    public static final Companion Companion;
    private static PlaylistDataBase instance;

    static {
        Companion companion = new Companion(null);
        Companion = companion;
    }

    public static final PlaylistDataBase access$getInstance$cp() {
        return instance;
    }

    public static final void access$setInstance$cp(PlaylistDataBase database) {
        instance = database;
    }

    /** The one database of the process, built on first use (Kotlin callers reach it here). */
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
            if (PlaylistDataBase.access$getInstance$cp() == null) {
                PlaylistDataBase.access$setInstance$cp(Room.databaseBuilder(context, PlaylistDataBase.class, "tube_playlist_database.db").fallbackToDestructiveMigration().build());
            }
            return PlaylistDataBase.access$getInstance$cp();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
