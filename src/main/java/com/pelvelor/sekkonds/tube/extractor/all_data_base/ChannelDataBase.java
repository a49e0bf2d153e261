package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.dao.ChannelDataDao;
import app.database.dao.FirstChannelItemDao;
import app.database.entity.ChannelData;
import app.database.entity.FirstChannelItem;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(bv = {1, 0, 3}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b!\u0018\0 \n2\u00020\u0001:\u0001\u000bB\u0007\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H&\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\f", d2 = {"Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;",
        "Lc/b0/g0;", "Ld/g/a/a/a/d/d;", "D", "()Ld/g/a/a/a/d/d;", "Ld/g/a/a/a/d/f;", "E", "()Ld/g/a/a/a/d/f;", "<init>",
        "()V", "o", "a", "app_debug"}, k = 1, mv = {1, 4, 1})
*/
@Database(entities = {ChannelData.class, FirstChannelItem.class}, version = 1)
public abstract class ChannelDataBase extends RoomDatabase {
    @NotNull
    public static final Companion Companion;
    private static ChannelDataBase instance;

    static {
        Companion companion = new Companion(null);
        Companion = companion;
    }

    public static final ChannelDataBase access$getInstance$cp() {
        return instance;
    }

    public static final void access$setInstance$cp(ChannelDataBase database) {
        instance = database;
    }

    /** The one database of the process, built on first use (Kotlin callers reach it here). */
    public static ChannelDataBase getInstance(@NotNull Context context) {
        return Companion.getInstance(context);
    }

    @NotNull
    public abstract ChannelDataDao channelDataDao();

    @NotNull
    public abstract FirstChannelItemDao firstChannelItemDao();

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u0017\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0018\u0010\u0007\u001a\u0004\u0018\u00010\u00048\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"com/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase$a",
            "", "Landroid/content/Context;", "context",
            "Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "a",
            "(Landroid/content/Context;)Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "instance",
            "Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "<init>", "()V", "app_debug"}, k = 1, mv = {1,
            4, 1})
    */
    public static final class Companion {
        private Companion() {
        }

        @Nullable
        public final synchronized ChannelDataBase getInstance(@NotNull Context context) {
            if (ChannelDataBase.access$getInstance$cp() == null) {
                ChannelDataBase.access$setInstance$cp(Room.databaseBuilder(context, ChannelDataBase.class, "channel_database.db").fallbackToDestructiveMigration().build());
            }
            return ChannelDataBase.access$getInstance$cp();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
