package app.playback.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsarex.tub.music.two.MainApplication;

import app.config2.model.StreamData;

import app.extractor.stream.AllStreamExtractor;

import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stores the now playing song id, path and playing state in shared preferences.
 */
public final class NowPlayingStore {
    @NotNull
    public static final Companion Companion = new Companion();
    private static NowPlayingStore instance;
    private final String preferenceName = "main.app.preference";
    private final String nowPlayingSongIdKey = "now.playing.song.id.key";
    private final String nowPlayingSongPathKey = "now.playing.song.path.key";
    private final String nowPlayingStateKey = "now.playing.song.state.key";


    private final SharedPreferences getPreferences() {
        return MainApplication.Companion.getInstance().getApplicationContext().getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE);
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
    public final Object getNowPlayingSong(@NotNull Continuation<? super StreamData> continuation) {
        String songId = this.getNowPlayingSongId();
        return songId.length() < 5 ? null : AllStreamExtractor.Companion.getInstance(MainApplication.Companion.getInstance()).getStreamData(songId, continuation);
    }

    public final void saveNowPlayingSong(@NotNull StreamData songData) {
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

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final NowPlayingStore getInstance() {
            if (NowPlayingStore.getInstance() == null) {
                NowPlayingStore.setInstance(new NowPlayingStore());
            }

            return NowPlayingStore.getInstance();
        }
    }
}
