package app.playback.state.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import app.config2.model.StreamData;

/**
 * Holds a single song's data.
 */
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\u0006\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0007\u0010\bR\u0019\u0010\u0006\u001a\u00020\u00028\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0003\u0010\u0005\u00a8\u0006\t"},
        d2 = {"Ld/b/a/a/a/n/g/h;", "", "Ld/g/a/a/a/f/m;", "a", "Ld/g/a/a/a/f/m;", "()Ld/g/a/a/a/f/m;", "songData", "<init>", "(Ld/g/a/a/a/f/m;)V", "app_release"},
        k = 1,
        mv = {1, 4, 2}
)
*/
public final class SongItem {
    @NotNull
    private final StreamData songData;

    @NotNull
    public final StreamData getSongData() {
        return this.songData;
    }

    public SongItem( @NotNull  StreamData songData) {
        Intrinsics.checkNotNullParameter(songData, "songData");
        this.songData = songData;
    }
}
