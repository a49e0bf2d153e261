package app.song.actions;

import android.content.Context;

import app.config2.model.StreamData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002\u00a8\u0006\u0003"},
        d2 = {"Ld/b/a/a/a/o/o;", "Ld/b/a/a/a/o/a;", "Ld/b/a/a/a/o/m;", "app_release"},
        mv = {1, 4, 2}
)
*/
public interface SongActionsBasic extends DownloadAction, SongActions {
    @Override
    default void startDownload(@NotNull Context context, @NotNull StreamData data) { Defaults.startDownload(this, context, data); }

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @Metadata(
            bv = {1, 0, 3},
            k = 3,
            d1 = {},
            d2 = {},
            mv = {1, 4, 2}
    )
    */
    public static final class Defaults {
        public static void startDownload( @NotNull SongActionsBasic $this,  @NotNull Context context,  @NotNull StreamData data) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(data, "data");
            DownloadAction.Defaults.startDownload((DownloadAction)$this, context, data);
        }
    }
}
