package app.song.actions;

import android.content.Context;

import app.config2.model.StreamData;

import org.jetbrains.annotations.NotNull;

public interface SongActionsExtended extends DownloadAction, ChannelAction, SongActions {
    @Override
    default void startDownload(@NotNull Context context, @NotNull StreamData data) { Defaults.startDownload(this, context, data); }
    @Override
    default void openChannel(@NotNull Context context, @NotNull StreamData data) { Defaults.openChannel(this, context, data); }

    public static final class Defaults {
        public static void startDownload(@NotNull SongActionsExtended actions, @NotNull Context context, @NotNull StreamData data) {
            DownloadAction.Defaults.startDownload(actions, context, data);
        }

        public static void openChannel(@NotNull SongActionsExtended actions, @NotNull Context context, @NotNull StreamData data) {
            ChannelAction.Defaults.openChannel(actions, context, data);
        }
    }
}
