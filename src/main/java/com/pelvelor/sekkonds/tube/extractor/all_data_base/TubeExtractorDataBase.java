package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import app.database.dao.MateDownloadUrlDao;
import app.database.dao.MateFileDetailsDao;
import app.database.dao.MateIdDataDao;
import app.database.dao.TubeDownloadUrlDao;
import app.database.entity.DownloadUrlData;
import app.database.entity.MateDownloadUrl;
import app.database.entity.MateFileDetails;
import app.database.entity.MateId;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * These four entities match the four tables that TubeExtractorDataBase_Impl creates in
 * createAllTables, checks in onValidateSchema and empties in clearAllTables.
 */
@Database(entities = {MateId.class, MateDownloadUrl.class, DownloadUrlData.class, MateFileDetails.class}, version = 1)
public abstract class TubeExtractorDataBase extends RoomDatabase {

    // Holds the one instance that getDatabase hands out. It is null until getDatabase is first
    // called.
    private static TubeExtractorDataBase instance;

    public static final Companion Companion = new Companion();

    /** The one database of the process, built on first use. */
    public static TubeExtractorDataBase getInstance(Context context) {
        return Companion.getDatabase(context);
    }

    public abstract MateDownloadUrlDao getMateDownloadUrlDao();


    public abstract MateFileDetailsDao getMateFileDetailsDao();


    public abstract MateIdDataDao getMateIdDao();


    public abstract TubeDownloadUrlDao getTubeDownloadUrlDao();

    public static final class Companion {
        private Companion() {
        }


        // Builds the database on first use and reuses that instance afterwards.
        public final synchronized TubeExtractorDataBase getDatabase(Context context) {
            // Only the first caller's context is used to build the database; contexts passed on
            // later calls are ignored.
            if (instance == null) {
                instance =
                        Room.databaseBuilder(context, TubeExtractorDataBase.class, "tube_extractor_database.db")
                                .fallbackToDestructiveMigration()
                                .build();
            }
            return instance;
        }
    }
}
