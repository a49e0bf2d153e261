package app.database.dao;

import android.database.Cursor;

import app.database.entity.MateDownloadUrl;

import c.b0.g0;
import c.b0.k0;
import c.b0.p0;

import h.j2;
import h.v2.d_2;

import java.util.concurrent.Callable;

public final class MateDownloadUrlDaoImpl implements MateDownloadUrlDao {
    private final g0 database;
    private final c.b0.l_2<MateDownloadUrl> insertionAdapter;
    private final p0 deleteByTubeIdQuery;

    public MateDownloadUrlDaoImpl(final g0 database) {
        this.database = database;
        this.insertionAdapter = new c.b0.l_2<MateDownloadUrl>(database) {
            @Override
            public String d() {
                // nullif(?, 0) stores NULL instead of an id of 0. Any other id is written
                // unchanged and, with OR REPLACE, overwrites a row holding a conflicting key.
                return "INSERT OR REPLACE INTO `mate_download_url_data_table` (`id`,`tubeId`,`downloadUrl`,`streamTagString`,`timeStampString`,`contentSize`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(c.e0.a.h_2 statement, MateDownloadUrl mateDownloadUrl) {
                // id is bound through g0 with no null check, unlike the five string columns that
                // follow.
                statement.g0(1, mateDownloadUrl.k());
                // Positions 2 to 6 take n(), j(), l(), m(), i() in the order tubeId, downloadUrl,
                // streamTagString, timeStampString, contentSize. Reordering either list breaks the
                // mapping.
                if (mateDownloadUrl.n() == null) {
                    statement.D0(2);
                } else {
                    statement.x(2, mateDownloadUrl.n());
                }
                if (mateDownloadUrl.j() == null) {
                    statement.D0(3);
                } else {
                    statement.x(3, mateDownloadUrl.j());
                }
                if (mateDownloadUrl.l() == null) {
                    statement.D0(4);
                } else {
                    statement.x(4, mateDownloadUrl.l());
                }
                if (mateDownloadUrl.m() == null) {
                    statement.D0(5);
                } else {
                    statement.x(5, mateDownloadUrl.m());
                }
                if (mateDownloadUrl.i() == null) {
                    statement.D0(6);
                } else {
                    statement.x(6, mateDownloadUrl.i());
                }
            }
        };
        this.deleteByTubeIdQuery = new p0(database) {
            @Override
            public String d() {
                return "delete from mate_download_url_data_table where tubeId = ?";
            }
        };
    }

    @Override
    public Object insert(final MateDownloadUrl data, d_2<? super j2> continuation) {
        return c.b0.b_2.b(this.database, true, new Callable<j2>() {
            @Override
            public j2 call() throws Exception {
                database.c();
                try {
                    // The result of i() is not kept. The caller only learns that the insert
                    // finished, through j2.a.
                    insertionAdapter.i(data);
                    database.A();
                    return j2.a;
                } finally {
                    database.i();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByVideoId(final String inVideoId, d_2<? super j2> continuation) {
        return c.b0.b_2.b(this.database, true, new Callable<j2>() {
            @Override
            public j2 call() throws Exception {
                // Binding happens before c(), and f() in the finally block hands the statement
                // back even if C() throws.
                c.e0.a.h_2 statement = deleteByTubeIdQuery.a();
                if (inVideoId == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, inVideoId);
                }
                database.c();
                try {
                    statement.C();
                    database.A();
                    return j2.a;
                } finally {
                    database.i();
                    deleteByTubeIdQuery.f(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object getByIdAndTag(String inId, String inTagString, d_2<? super MateDownloadUrl> continuation) {
        // Both placeholders are bound. A null for either one binds NULL, and the query then
        // matches nothing.
        final k0 query = k0.g("select * from mate_download_url_data_table where tubeId = ? and streamTagString = ?", 2);
        if (inId == null) {
            query.D0(1);
        } else {
            query.x(1, inId);
        }
        if (inTagString == null) {
            query.D0(2);
        } else {
            query.x(2, inTagString);
        }
        return c.b0.b_2.b(this.database, false, new Callable<MateDownloadUrl>() {
            @Override
            public MateDownloadUrl call() throws Exception {
                Cursor cursor = c.b0.a1.c_2.d(database, query, false, null);
                try {
                    MateDownloadUrl mateDownloadUrl;
                    int idIndex = c.b0.a1.b_2.c(cursor, "id");
                    int tubeIdIndex = c.b0.a1.b_2.c(cursor, "tubeId");
                    int downloadUrlIndex = c.b0.a1.b_2.c(cursor, "downloadUrl");
                    int streamTagIndex = c.b0.a1.b_2.c(cursor, "streamTagString");
                    int timeStampIndex = c.b0.a1.b_2.c(cursor, "timeStampString");
                    int contentSizeIndex = c.b0.a1.b_2.c(cursor, "contentSize");
                    // Without ORDER BY, when several rows share tubeId and streamTagString, which
                    // one comes first is not fixed. Only that row is returned, and null is
                    // returned when none exist.
                    if (cursor.moveToFirst()) {
                        // id comes back through getInt, while contentSize is read as a String,
                        // matching how each is bound on insert.
                        mateDownloadUrl = new MateDownloadUrl(cursor.getInt(idIndex), cursor.getString(tubeIdIndex), cursor.getString(downloadUrlIndex), cursor.getString(streamTagIndex), cursor.getString(timeStampIndex), cursor.getString(contentSizeIndex));
                    } else {
                        mateDownloadUrl = null;
                    }
                    return mateDownloadUrl;
                } finally {
                    cursor.close();
                    query.t();
                }
            }
        }, continuation);
    }
}
