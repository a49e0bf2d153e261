package app.database.dao;

import android.database.Cursor;

import app.database.entity.HistoryData;

import c.b0.g0;
import c.b0.k0;
import c.b0.p0;

import h.j2;
import h.v2.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PlayHistoryDaoImpl extends PlayHistoryDao {
    private final g0 database;
    private final c.b0.k_2<HistoryData> deletionAdapter;
    private final p0 deleteAllQuery;
    private final p0 deleteByTubeIdQuery;
    private final c.b0.l_2<HistoryData> insertionAdapter;

    public PlayHistoryDaoImpl(final g0 database) {
        this.database = database;
        this.insertionAdapter = new c.b0.l_2<HistoryData>(database) {
            @Override
            public String d() {
                // Column order is tubeId then timeStamp. Here f() is bound first and e() second,
                // the reverse of the accessor order in FirstChannelItemDaoImpl.
                return "INSERT OR REPLACE INTO `play_history_data_table` (`tubeId`,`timeStamp`) VALUES (?,?)";
            }

            @Override
            public void g(c.e0.a.h_2 statement, HistoryData historyData) {
                if (historyData.f() == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, historyData.f());
                }
                if (historyData.e() == null) {
                    statement.D0(2);
                } else {
                    statement.x(2, historyData.e());
                }
            }
        };
        this.deletionAdapter = new c.b0.k_2<HistoryData>(database) {
            @Override
            public String d() {
                // Rows are matched on tubeId alone, so every history row with that tubeId goes,
                // whatever its timeStamp.
                return "DELETE FROM `play_history_data_table` WHERE `tubeId` = ?";
            }

            @Override
            public void g(c.e0.a.h_2 statement, HistoryData historyData) {
                if (historyData.f() == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, historyData.f());
                }
            }
        };
        this.deleteAllQuery = new p0(database) {
            @Override
            public String d() {
                // There is no WHERE clause, so every row in the table is removed.
                return "delete FROM play_history_data_table";
            }
        };
        this.deleteByTubeIdQuery = new p0(database) {
            @Override
            public String d() {
                return "delete FROM play_history_data_table where tubeId = ?";
            }
        };
    }

    @Override
    public void delete(HistoryData historyData) {
        this.database.b();
        this.database.c();
        try {
            this.deletionAdapter.h(historyData);
            this.database.A();
        } finally {
            this.database.i();
        }
    }

    @Override
    public Object deleteAll(d_2<? super j2> continuation) {
        return c.b0.b_2.b(this.database, true, new Callable<j2>() {
            @Override
            public j2 call() throws Exception {
                // The statement is taken before c() and handed back through f() in the finally
                // block after i(). It is handed back even when C() throws.
                c.e0.a.h_2 statement = deleteAllQuery.a();
                database.c();
                try {
                    statement.C();
                    database.A();
                    return j2.a;
                } finally {
                    database.i();
                    deleteAllQuery.f(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByTubeId(final String inTubeId, d_2<? super j2> continuation) {
        return c.b0.b_2.b(this.database, true, new Callable<j2>() {
            @Override
            public j2 call() throws Exception {
                c.e0.a.h_2 statement = deleteByTubeIdQuery.a();
                // The parameter is bound before c(), so no call between c() and i() can fail on
                // binding. A null tubeId binds NULL, which matches no row.
                if (inTubeId == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, inTubeId);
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
    public Object getAll(d_2<? super List<HistoryData>> continuation) {
        // 0 placeholders. Any parameter added to this SQL needs this count raised to match.
        final k0 query = k0.g("SELECT * FROM play_history_data_table", 0);
        return c.b0.b_2.b(this.database, false, new Callable<List<HistoryData>>() {
            @Override
            public List<HistoryData> call() throws Exception {
                Cursor cursor = c.b0.a1.c_2.d(database, query, false, null);
                try {
                    List<HistoryData> arrayList;
                    int tubeIdIndex = c.b0.a1.b_2.c(cursor, "tubeId");
                    int timeStampIndex = c.b0.a1.b_2.c(cursor, "timeStamp");
                    // The list is sized from the row count. An empty table yields an empty list,
                    // never null.
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // timeStamp is read back as a String, the same type the insert binds
                        // through x.
                        arrayList.add(new HistoryData(cursor.getString(tubeIdIndex), cursor.getString(timeStampIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.t();
                }
            }
        }, continuation);
    }

    @Override
    public long insert(HistoryData historyData) {
        this.database.b();
        this.database.c();
        try {
            long id = this.insertionAdapter.k(historyData);
            this.database.A();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public void insertAll(HistoryData... historyDataArr) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.j(historyDataArr);
            this.database.A();
        } finally {
            this.database.i();
        }
    }
}
