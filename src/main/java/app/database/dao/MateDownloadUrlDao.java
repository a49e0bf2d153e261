package app.database.dao;

import c.b0.b0;

import app.database.entity.MateDownloadUrl;

import h.h0;
import h.j2;
import h.v2.d_2;

@c.b0.d_2
@h0(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0006\ba\u0018\u00002\u00020\u0001J%\u0010\u0006\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0004\u001a\u00020\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u001b\u0010\n\u001a\u00020\t2\u0006\u0010\b\u001a\u00020\u0005H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\n\u0010\u000bJ\u001b\u0010\r\u001a\u00020\t2\u0006\u0010\f\u001a\u00020\u0002H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\r\u0010\u000e\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u000f", d2 = {"Ld/g/a/a/a/d/j;", "", "", "inId", "inTagString", "Ld/g/a/a/a/f/e;", "c", "(Ljava/lang/String;Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "data", "Lh/j2;", "a", "(Ld/g/a/a/a/f/e;Lh/v2/d;)Ljava/lang/Object;", "inVideoId", "b", "(Ljava/lang/String;Lh/v2/d;)Ljava/lang/Object;", "app_debug"}, k = 1, mv = {1, 4, 1})
public interface MateDownloadUrlDao {
    @l.d.a.e_2
    @c.b0.u(onConflict = 1)
    Object insert(@l.d.a.d_2 MateDownloadUrl data, @l.d.a.d_2 d_2<? super j2> continuation);

    @l.d.a.e_2
    @b0("delete from mate_download_url_data_table where tubeId = :inVideoId")
    Object deleteByVideoId(@l.d.a.d_2 String inVideoId, @l.d.a.d_2 d_2<? super j2> continuation);

    @l.d.a.e_2
    @b0("select * from mate_download_url_data_table where tubeId = :inId and streamTagString = :inTagString")
    Object getByIdAndTag(@l.d.a.d_2 String inId, @l.d.a.d_2 String inTagString, @l.d.a.d_2 d_2<? super MateDownloadUrl> continuation);
}
