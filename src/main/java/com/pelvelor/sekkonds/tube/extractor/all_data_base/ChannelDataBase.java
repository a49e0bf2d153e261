/*
 * Declares the Room database for channel rows and first-channel-item rows and hands out one lazily
 * built instance per process. Callers go through the static getInstance, which forwards to
 * Companion, and then ask the instance for either DAO.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.ChannelDataDao;
import app.database.dao.FirstChannelItemDao;
import app.database.entity.ChannelData;
import app.database.entity.FirstChannelItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Database(entities = {ChannelData.class, FirstChannelItem.class}, version = 1)
public abstract class ChannelDataBase extends RoomDatabase {
    @NotNull
    public static final Companion Companion = new Companion();
    private static ChannelDataBase instance;

    /** The one database of the process, built on first use. */
    public static ChannelDataBase getInstance(@NotNull Context context) {
        return Companion.getInstance(context);
    }

    @NotNull
    public abstract ChannelDataDao channelDataDao();

    @NotNull
    public abstract FirstChannelItemDao firstChannelItemDao();

    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final synchronized ChannelDataBase getInstance(@NotNull Context context) {
            if (instance == null) {
                // With destructive fallback, a version change that has no migration drops and
                // recreates the tables, so stored rows are lost.
                instance = Room.databaseBuilder(context, ChannelDataBase.class, "channel_database.db").fallbackToDestructiveMigration().build();
            }
            return instance;
        }
    }
}
