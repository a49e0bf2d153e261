package app.database.dao;

import android.database.Cursor;

import app.database.entity.Playlist;

import c.b0.a1.b_2;
import c.b0.a1.c_2;
import c.b0.g0;
import c.b0.k0;
import c.b0.k_2;
import c.b0.l_2;
import c.b0.p0;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for playlist_data_table. insert, insertAll and delete run inside the calling method. getAll
 * and deleteById pass a Callable and the continuation to c.b0.b_2.b.
 */
public final class PlaylistDaoImpl extends PlaylistDao {
    private final g0 database;

    private final l_2<Playlist> insertionAdapter;

    private final k_2<Playlist> deleteAdapter;

    private final p0 deleteQuery;

    public PlaylistDaoImpl(g0 database) {
        this.database = database;
        this.insertionAdapter = new l_2<Playlist>(database) {
            @Override
            public void g(c.e0.a.h_2 statement, Playlist entity) {
                statement.g0(1, entity.getId());
                if (entity.getPlaylistName() == null) {
                    statement.D0(2);
                } else {
                    statement.x(2, entity.getPlaylistName());
                }

            }

            @Override
            public String d() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id
                return "INSERT OR REPLACE INTO `playlist_data_table` (`id`,`playlistName`) VALUES (nullif(?, 0),?)";
            }
        };
        // Matches on id only; the playlistName of the passed entity is not used.
        this.deleteAdapter = new k_2<Playlist>(database) {
            @Override
            public void g(c.e0.a.h_2 statement, Playlist entity) {
                statement.g0(1, entity.getId());
            }

            @Override
            public String d() {
                return "DELETE FROM `playlist_data_table` WHERE `id` = ?";
            }
        };
        // Same SQL as the deleteById query declared in PlaylistDao, so the two must be kept in
        // step.
        this.deleteQuery = new p0(database) {
            @Override
            public String d() {
                return "delete from playlist_data_table where id = ?";
            }
        };
    }

    @Override
    public Object getAll(Continuation<? super List<Playlist>> continuation) {
        // The argument count is zero because the SQL has no placeholders. This count must equal
        // the number of ? in the query.
        final k0 _statement = k0.g("SELECT * FROM playlist_data_table", 0);
        return c.b0.b_2.b(this.database, false, new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() throws Exception {
                Cursor _cursor = c_2.d(database, _statement, false, null);

                List<Playlist> result;
                try {
                    int _cursorIndexOfId = b_2.c(_cursor, "id");
                    int _cursorIndexOfPlaylistName = b_2.c(_cursor, "playlistName");
                    // An empty table yields an empty list, not null.
                    List<Playlist> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        Playlist _item;
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpPlaylistName = _cursor.getString(_cursorIndexOfPlaylistName);
                        _item = new Playlist(_tmpId, _tmpPlaylistName);
                        _result.add(_item);
                    }

                    result = _result;
                } finally {
                    _cursor.close();
                    _statement.t();
                }

                return result;
            }
        }, continuation);
    }

    @Override
    public long insert(Playlist value) {
        this.database.b();
        this.database.c();

        long result;
        try {
            result = this.insertionAdapter.k(value);
            this.database.A();
        } finally {
            this.database.i();
        }

        return result;
    }

    @Override
    public void insertAll(Playlist... values) {
        this.database.b();
        this.database.c();

        try {
            this.insertionAdapter.j(values);
            this.database.A();
        } finally {
            this.database.i();
        }

    }

    @Override
    public void delete(Playlist value) {
        this.database.b();
        this.database.c();

        try {
            this.deleteAdapter.h(value);
            this.database.A();
        } finally {
            this.database.i();
        }

    }

    @Override
    public Object deleteById(final String playlistId, Continuation<? super Unit> continuation) {
        // This write passes true, while the reads pass false.
        return c.b0.b_2.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Each statement taken from a() here is handed back through f(_stmt) in the
                // finally block, even when C() throws.
                c.e0.a.h_2 _stmt = getDeleteQuery(PlaylistDaoImpl.this).a();
                // "id = NULL" is never true in SQL, so a null playlistId makes the call delete
                // nothing.
                if (playlistId == null) {
                    _stmt.D0(1);
                } else {
                    _stmt.x(1, playlistId);
                }

                // Binding happens before c(), outside the c()/i() pair.
                getDatabase(PlaylistDaoImpl.this).c();

                Unit result;
                try {
                    _stmt.C();
                    getDatabase(PlaylistDaoImpl.this).A();
                    result = Unit.INSTANCE;
                } finally {
                    getDatabase(PlaylistDaoImpl.this).i();
                    getDeleteQuery(PlaylistDaoImpl.this).f(_stmt);
                }

                return result;
            }
        }, continuation);
    }

    public static p0 getDeleteQuery(PlaylistDaoImpl playlistDaoImpl){
        return playlistDaoImpl.deleteQuery;
    }

    public static g0 getDatabase(PlaylistDaoImpl playlistDaoImpl){
        return playlistDaoImpl.database;
    }
}
