package app.song.actions;

import android.content.Context;

import app.config2.model.StreamData;

import org.jetbrains.annotations.NotNull;

public interface SongActionsBasic extends DownloadAction, SongActions {
    @Override
    default void startDownload(@NotNull Context context, @NotNull StreamData data) { Defaults.startDownload(this, context, data); }

    public static final class Defaults {
        public static void startDownload(@NotNull SongActionsBasic actions, @NotNull Context context, @NotNull StreamData data) {
            DownloadAction.Defaults.startDownload(actions, context, data);
        }
    }
}
