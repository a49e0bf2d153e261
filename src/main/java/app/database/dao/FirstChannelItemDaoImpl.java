package app.database.dao;

import android.database.Cursor;

import app.database.entity.FirstChannelItem;

import c.b0.g0;
import c.b0.k0;

import h.v2.d_2;

import java.util.concurrent.Callable;

public final class FirstChannelItemDaoImpl extends FirstChannelItemDao {
    private final g0 database;
    private final c.b0.l_2<FirstChannelItem> insertionAdapter;
    private final c.b0.k_2<FirstChannelItem> deletionAdapter;

    public FirstChannelItemDaoImpl(final g0 database) {
        this.database = database;
        this.insertionAdapter = new c.b0.l_2<FirstChannelItem>(database) {
            @Override
            public String d() {
                // OR REPLACE makes a row that conflicts with an existing key overwrite it rather
                // than fail the insert.
                return "INSERT OR REPLACE INTO `first_channel_item_data_table` (`channelUrl`,`firstId`) VALUES (?,?)";
            }

            @Override
            public void g(c.e0.a.h_2 statement, FirstChannelItem firstChannelItem) {
                // Bind positions follow the column list: e() fills channelUrl (1) and f() fills
                // firstId (2). A null value is bound through D0 instead of being passed to x.
                if (firstChannelItem.e() == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, firstChannelItem.e());
                }
                if (firstChannelItem.f() == null) {
                    statement.D0(2);
                } else {
                    statement.x(2, firstChannelItem.f());
                }
            }
        };
        this.deletionAdapter = new c.b0.k_2<FirstChannelItem>(database) {
            @Override
            public String d() {
                // Only channelUrl is matched, so the item's firstId plays no part in which row is
                // removed.
                return "DELETE FROM `first_channel_item_data_table` WHERE `channelUrl` = ?";
            }

            @Override
            public void g(c.e0.a.h_2 statement, FirstChannelItem firstChannelItem) {
                if (firstChannelItem.e() == null) {
                    statement.D0(1);
                } else {
                    statement.x(1, firstChannelItem.e());
                }
            }
        };
    }

    @Override
    public void delete(FirstChannelItem firstChannelItem) {
        this.database.b();
        this.database.c();
        try {
            this.deletionAdapter.h(firstChannelItem);
            // A() is reached only when h() returns without throwing. i() in the finally block runs
            // either way.
            this.database.A();
        } finally {
            this.database.i();
        }
    }

    @Override
    public Object getFirstItemByChannelUrl(String channelUrl, d_2<? super FirstChannelItem> continuation) {
        // The 1 is the number of ? placeholders in the SQL and must change with them.
        final k0 query = k0.g("SELECT * FROM first_channel_item_data_table where channelUrl = ?", 1);
        // A null channelUrl binds SQL NULL, and "channelUrl = NULL" never matches, so the lookup
        // then yields null.
        if (channelUrl == null) {
            query.D0(1);
        } else {
            query.x(1, channelUrl);
        }
        return c.b0.b_2.b(this.database, false, new Callable<FirstChannelItem>() {
            @Override
            public FirstChannelItem call() throws Exception {
                Cursor cursor = c.b0.a1.c_2.d(database, query, false, null);
                try {
                    FirstChannelItem firstChannelItem;
                    int channelUrlIndex = c.b0.a1.b_2.c(cursor, "channelUrl");
                    int firstIdIndex = c.b0.a1.b_2.c(cursor, "firstId");
                    // Only the first matching row is read. With no match the result is null, not
                    // an exception.
                    if (cursor.moveToFirst()) {
                        firstChannelItem = new FirstChannelItem(cursor.getString(channelUrlIndex), cursor.getString(firstIdIndex));
                    } else {
                        firstChannelItem = null;
                    }
                    return firstChannelItem;
                } finally {
                    // The cursor is closed and t() is called on the query even when reading a row
                    // throws.
                    cursor.close();
                    query.t();
                }
            }
        }, continuation);
    }

    @Override
    public long insert(FirstChannelItem firstChannelItem) {
        this.database.b();
        this.database.c();
        try {
            long id = this.insertionAdapter.k(firstChannelItem);
            this.database.A();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public void insertAll(FirstChannelItem... firstChannelItems) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.j(firstChannelItems);
            this.database.A();
        } finally {
            this.database.i();
        }
    }
}
