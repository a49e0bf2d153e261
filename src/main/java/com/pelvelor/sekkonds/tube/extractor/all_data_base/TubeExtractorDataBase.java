package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import app.database.dao.MateDownloadUrlDao;
import app.database.dao.MateFileDetailsDao;
import app.database.dao.MateIdDataDao;
import app.database.dao.TubeUrlDao;
import com.pelvelor.sekkonds.tube.extractor.data_obj.MateDownloadUrlData;
import com.pelvelor.sekkonds.tube.extractor.data_obj.MateFileDetailsData;
import com.pelvelor.sekkonds.tube.extractor.data_obj.MateIdData;
import com.pelvelor.sekkonds.tube.extractor.data_obj.TubeDownloadUrlData;

import c.b0.e_2;
import c.b0.f0;
import c.b0.g0;

/**
 * These four entities match the four tables that TubeExtractorDataBase_Impl creates in a(), checks
 * in g() and empties in d().
 */
@e_2(entities = {MateIdData.class, MateDownloadUrlData.class, TubeDownloadUrlData.class, MateFileDetailsData.class}, version = 1)
public abstract class TubeExtractorDataBase extends g0 {

    // Holds the one instance that getDatabase hands out. It is null until getDatabase is first
    // called.
    private static TubeExtractorDataBase instance;

    public static final Companion Companion = new Companion();

    public abstract MateDownloadUrlDao getMateDownloadUrlDao();


    public abstract MateFileDetailsDao getMateFileDetailsDao();


    public abstract MateIdDataDao getMateIdDao();


    public abstract TubeUrlDao getTubeDownloadUrlDao();

    public static final class Companion {
        private Companion() {
        }


        // Builds the database on first use and reuses that instance afterwards.
        public final TubeExtractorDataBase getDatabase(Context context) {
            // Only the first caller's context is used to build the database; contexts passed on
            // later calls are ignored.
            if (TubeExtractorDataBase.instance == null) {
                TubeExtractorDataBase.instance =
                        (TubeExtractorDataBase) f0.a(context, TubeExtractorDataBase.class, "tube_extractor_database.db")
                                .h()
                                .d();
            }
            return TubeExtractorDataBase.instance;
        }
    }
}
