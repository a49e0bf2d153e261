package app.playback.state;

import android.content.SharedPreferences;

import com.melsarex.tub.music.two.MainApplication;

import app.config2.model.StreamData;

import app.extractor.stream.AllStreamExtractor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores the now playing song id, path and playing state in shared preferences.
 */
/* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
@Metadata(
        bv = {1, 0, 3},
        d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0012\u0018\0 \u00122\u00020\u0001:\u0001\u001dB\u0007\u00a2\u0006\u0004\b\u001f\u0010\u0015J\u000f\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0015\u0010\b\u001a\u00020\u00072\u0006\u0010\u0006\u001a\u00020\u0005\u00a2\u0006\u0004\b\b\u0010\tJ\u0015\u0010\f\u001a\u00020\u00072\u0006\u0010\u000b\u001a\u00020\n\u00a2\u0006\u0004\b\f\u0010\rJ\r\u0010\u000f\u001a\u00020\u000e\u00a2\u0006\u0004\b\u000f\u0010\u0010J\r\u0010\u0011\u001a\u00020\u000e\u00a2\u0006\u0004\b\u0011\u0010\u0010J\r\u0010\u0012\u001a\u00020\n\u00a2\u0006\u0004\b\u0012\u0010\u0013J\r\u0010\u0014\u001a\u00020\u0007\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u0015\u0010\u0016\u001a\u0004\u0018\u00010\u0005H\u0086@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0016\u0010\u0017R\u0016\u0010\u0019\u001a\u00020\u000e8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0018R\u0016\u0010\u001a\u001a\u00020\u000e8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u0011\u0010\u0018R\u0016\u0010\u001c\u001a\u00020\u000e8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u0018R\u0016\u0010\u001e\u001a\u00020\u000e8\u0002@\u0002X\u0082D\u00a2\u0006\u0006\n\u0004\b\u001d\u0010\u0018\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006 "},
        d2 = {"Ld/b/a/a/a/n/c;", "", "Landroid/content/SharedPreferences;", "h", "()Landroid/content/SharedPreferences;", "Ld/g/a/a/a/f/m;", "songData", "Lh/j2;", "i", "(Ld/g/a/a/a/f/m;)V", "", "isPlaying", "j", "(Z)V", "", "e", "()Ljava/lang/String;", "d", "f", "()Z", "c", "()V", "g", "(Lh/v2/d;)Ljava/lang/Object;", "Ljava/lang/String;", "mNowPlayingSongPathKey", "mNowPlayingStateKey", "b", "mNowPlayingSongIdKey", "a", "mSharedPreferenceName", "<init>", "app_release"},
        k = 1,
        mv = {1, 4, 2}
)
*/
public final class NowPlayingStore {
    @NotNull
    public static final NowPlayingStore.Companion companion = new NowPlayingStore.Companion((DefaultConstructorMarker)null);
    private static NowPlayingStore instance;
    private final String preferenceName = "main.app.preference";
    private final String nowPlayingSongIdKey = "now.playing.song.id.key";
    private final String nowPlayingSongPathKey = "now.playing.song.path.key";
    private final String nowPlayingStateKey = "now.playing.song.state.key";


    private final SharedPreferences getPreferences() {
        SharedPreferences preferences = MainApplication.Companion.getInstance().getApplicationContext().getSharedPreferences(this.preferenceName, 0);
        Intrinsics.checkNotNullExpressionValue(preferences, "MainApplication.getConte\u2026xt.MODE_PRIVATE\n        )");
        return preferences;
    }

    public final void clear() {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        if (editor != null) {
            editor.putString(this.nowPlayingSongIdKey, "");
            editor.putString(this.nowPlayingSongPathKey, "");
            editor.apply();
        }

    }

    @NotNull
    public final String getNowPlayingSongId() {
        String songId = this.getPreferences().getString(this.nowPlayingSongIdKey, "");
        if (songId == null) {
            songId = "";
        }

        return songId;
    }

    @NotNull
    public final String getNowPlayingSongPath() {
        String songPath = this.getPreferences().getString(this.nowPlayingSongPathKey, "");
        if (songPath == null) {
            songPath = "";
        }

        return songPath;
    }

    public final boolean isPlaying() {
        return this.getPreferences().getBoolean(this.nowPlayingStateKey, false);
    }

    @Nullable
    public final Object getNowPlayingSong(@NotNull Continuation<? super StreamData> $completion) {
        String songId = this.getNowPlayingSongId();
        return songId.length() < 5 ? null : AllStreamExtractor.Companion.getInstance(MainApplication.Companion.getInstance()).getStreamData(songId, $completion);
    }

    public final void saveNowPlayingSong(@NotNull StreamData songData) {
        Intrinsics.checkNotNullParameter(songData, "songData");
        SharedPreferences.Editor editor = this.getPreferences().edit();
        if (editor != null) {
            editor.putString(this.nowPlayingSongIdKey, songData.getId());
            editor.putString(this.nowPlayingSongPathKey, songData.getPath());
            editor.apply();
        }

    }

    public final void setPlaying(boolean isPlaying) {
        SharedPreferences.Editor editor = this.getPreferences().edit();
        if (editor != null) {
            editor.putBoolean(this.nowPlayingStateKey, isPlaying);
            editor.apply();
        }

    }

    public static final NowPlayingStore getInstance() {
        if (instance == null) {
            instance = new NowPlayingStore();
        }
        return instance;
    }

    public static final void setInstance(NowPlayingStore store) {
        instance = store;
    }

    /* Kotlin metadata of the original build, kept as text (as an annotation it would hide this class from Kotlin):
    @Metadata(
            bv = {1, 0, 3},
            d1 = {"\0\u000e\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\r\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0003\u0010\u0004R\u0018\u0010\u0005\u001a\u0004\u0018\u00010\u00028\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0006\u00a8\u0006\t"},
            d2 = {"d/b/a/a/a/n/c$a", "", "Ld/b/a/a/a/n/c;", "a", "()Ld/b/a/a/a/n/c;", "mInstance", "Ld/b/a/a/a/n/c;", "<init>", "()V", "app_release"},
            k = 1,
            mv = {1, 4, 2}
    )
    */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final NowPlayingStore getInstance() {
            if (NowPlayingStore.getInstance() == null) {
                NowPlayingStore.setInstance(new NowPlayingStore());
            }

            NowPlayingStore store = NowPlayingStore.getInstance();
            Intrinsics.checkNotNull(store);
            return store;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
