package app.song.actions;

import android.content.Context;

import com.melsarex.tub.music.two.ui.DownloadActivity;

import app.config2.model.StreamData;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public interface DownloadAction {
    default void startDownload(@NotNull Context context, @NotNull StreamData data) { Defaults.startDownload(this, context, data); }

    public static final class Defaults {
        public static void startDownload(@NotNull DownloadAction actions, @NotNull Context context, @NotNull StreamData data) {
            DownloadActivity.Companion.start(context, CollectionsKt.arrayListOf(new String[]{data.getId()}));
        }
    }
}
