package app.database.dao;

import app.database.entity.HistoryData;

import c.b0.b0;

import h.h0;
import h.j2;
import h.v2.d_2;

import java.util.List;

@c.b0.d_2
@h0(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\b'\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\f\u0010\rJ\u001b\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0013\u0010\u0007\u001a\u00020\u0006H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0007\u0010\u0005J\u001b\u0010\n\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\bH\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\n\u0010\u000b\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000e", d2 = {"Ld/g/a/a/a/d/h;", "Ld/g/a/a/a/d/a;", "Ld/g/a/a/a/f/d;", "", "f", "(Lh/v2/d;)Ljava/lang/Object;", "Lh/j2;", "d", "", "inTubeId", "e", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
public abstract class PlayHistoryDao implements BaseDao<HistoryData> {
    @l.d.a.e_2
    @b0("delete FROM play_history_data_table")
    public abstract Object deleteAll(@l.d.a.d_2 d_2<? super j2> continuation);

    @l.d.a.e_2
    @b0("delete FROM play_history_data_table where tubeId = :inTubeId")
    public abstract Object deleteByTubeId(@l.d.a.d_2 String inTubeId, @l.d.a.d_2 d_2<? super j2> continuation);

    @l.d.a.e_2
    @b0("SELECT * FROM play_history_data_table")
    public abstract Object getAll(@l.d.a.d_2 d_2<? super List<HistoryData>> continuation);
}
