package app.database.dao;

import android.database.Cursor;

import app.database.entity.MateId;

import c.b0.a1.b_2;
import c.b0.a1.c_2;
import c.b0.g0;
import c.b0.k0;
import c.b0.l_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;

/**
 * DAO for mate_id_data_table. Both methods return the result of c.b0.b_2.b; the row or Unit
 * reaches the caller through the continuation.
 */
public final class MateIdDataDaoImpl implements MateIdDataDao {
    private final g0 database;

    private final l_2<MateId> insertionAdapter;

    public MateIdDataDaoImpl(g0 database) {
        this.database = database;
        this.insertionAdapter = new l_2<MateId>(database) {
            @Override
            public void g(c.e0.a.h_2 statement, MateId entity) {
                if (entity.getTubeId() == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, entity.getTubeId());
                }

                if (entity.getMateId() == null) {
                    statement.D0(2);
                } else {
                    statement.x(2, entity.getMateId());
                }

            }

            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `mate_id_data_table` (`tubeId`,`mateId`) VALUES (?,?)";
            }
        };
    }

    @Override
    public Object insert(final MateId data, Continuation<? super Unit> continuation) {
        // Unlike the inserts in the other DAOs, the c()/A()/i() sequence runs inside the Callable.
        // A() is skipped if i(data) throws, and i() in finally runs either way.
        return c.b0.b_2.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MateIdDataDaoImpl.getDatabase(MateIdDataDaoImpl.this).c();
                Unit result;
                try {
                    getInsertionAdapter(MateIdDataDaoImpl.this).i(data);
                    MateIdDataDaoImpl.getDatabase(MateIdDataDaoImpl.this).A();
                    // Unit.INSTANCE is the value the suspending caller receives on success.
                    result = Unit.INSTANCE;
                } finally {
                    MateIdDataDaoImpl.getDatabase(MateIdDataDaoImpl.this).i();
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public Object getByTubeId(String inId, Continuation<? super MateId> continuation) {
        final k0 _statement = k0.g("select * from mate_id_data_table where tubeId = ?", 1);
        if (inId == null) {
            _statement.D0(1);
        } else {
            _statement.x(1, inId);
        }

        return c.b0.b_2.b(this.database, false, new Callable<MateId>() {
            @Override
            public MateId call() throws Exception {
                // This stays null when the cursor is empty, so a missing tubeId resolves to null
                // instead of throwing.
                MateId defaultResult = null;
                Cursor cursor = c_2.d(database, _statement, false, null);

                MateId result;
                try {
                    int cursorIndexOfTubeId = b_2.c(cursor, "tubeId");
                    int cursorIndexOfMateId = b_2.c(cursor, "mateId");
                    // Only the first row is read; any further rows with the same tubeId are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        String tmpTubeId = cursor.getString(cursorIndexOfTubeId);
                        String tmpMateId = cursor.getString(cursorIndexOfMateId);
                        result = new MateId(tmpTubeId, tmpMateId);
                    } else {
                        result = defaultResult;
                    }
                } finally {
                    cursor.close();
                    _statement.t();
                }

                return result;
            }
        }, continuation);
    }

    public static g0 getDatabase(MateIdDataDaoImpl mateIdDataDaoImpl){
        return mateIdDataDaoImpl.database;
    }

    public static l_2 getInsertionAdapter(MateIdDataDaoImpl mateIdDataDaoImpl){
        return mateIdDataDaoImpl.insertionAdapter;
    }
}
