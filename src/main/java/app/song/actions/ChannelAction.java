package app.song.actions;

import android.content.Context;

import com.melsarex.tub.music.two.ui.ChannelActivity;

import app.config2.model.StreamData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001f\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\t"},
        d2 = {"Ld/b/a/a/a/o/b;", "", "Landroid/content/Context;", "context", "Ld/g/a/a/a/f/m;", "data", "Lh/j2;", "g", "(Landroid/content/Context;Ld/g/a/a/a/f/m;)V", "app_release"},
        mv = {1, 4, 2}
)
*/
public interface ChannelAction {
    default void openChannel( @NotNull Context context,  @NotNull StreamData data) { Defaults.openChannel(this, context, data); }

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
        public static void openChannel( @NotNull ChannelAction $this,  @NotNull Context context,  @NotNull StreamData data) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(data, "data");
            ChannelActivity.Companion.startChannelActivity(context, data.getChannelUrl(), data.getChannelName());
        }
    }
}
