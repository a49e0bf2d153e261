/*
 * Declares a Room database over five entities and hands out one DAO for each. getInstance builds
 * the single instance lazily under a lock and caches it for the rest of the process. At schema
 * version 1, any version change without a migration rebuilds the tables.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.ChannelAvatarUrlDao;
import app.database.dao.PlayHistoryDao;
import app.database.dao.RecommendedDao;
import app.database.dao.SearchQueryDao;
import app.database.dao.StreamDataDao;
import app.database.entity.ChannelAvatar;
import app.database.entity.HistoryData;
import app.database.entity.RecommendData;
import app.database.entity.SearchQuery;
import app.config2.model.StreamData;

/**
 * Songs' data, saved search texts, recommendations, channel avatars and the play history.
 */
@Database(entities = {SearchQuery.class, StreamData.class, RecommendData.class, ChannelAvatar.class, HistoryData.class}, version = 1)
public abstract class StreamDetailsDataBase extends RoomDatabase {
    // Null until the first getInstance; after that, every caller gets the same object.
    private static StreamDetailsDataBase instance;

    /** The one database of the process, built on first use with the first caller's context. */
    public static synchronized StreamDetailsDataBase getInstance(Context context) {
        if (instance == null) {
            // The method is synchronized, so two first calls on different threads cannot build two
            // databases. Destructive fallback drops and recreates the tables when no migration
            // exists, losing all stored history, queries and song data.
            instance = Room.databaseBuilder(context, StreamDetailsDataBase.class, "stream_details_database.db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    // Room supplies the implementation of each abstract getter from its DAO interface.
    public abstract ChannelAvatarUrlDao getChannelAvatarUrlDao();

    public abstract PlayHistoryDao getPlayHistoryDao();

    public abstract RecommendedDao getRecommendedDao();

    public abstract SearchQueryDao getSearchQueryDao();

    public abstract StreamDataDao getStreamDataDao();
}
