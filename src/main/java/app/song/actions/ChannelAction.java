package app.song.actions;

import android.content.Context;

import com.melsarex.tub.music.two.ui.ChannelActivity;

import app.config2.model.StreamData;

import org.jetbrains.annotations.NotNull;

public interface ChannelAction {
    default void openChannel(@NotNull Context context, @NotNull StreamData data) { Defaults.openChannel(this, context, data); }

    public static final class Defaults {
        public static void openChannel(@NotNull ChannelAction actions, @NotNull Context context, @NotNull StreamData data) {
            ChannelActivity.Companion.startChannelActivity(context, data.getChannelUrl(), data.getChannelName());
        }
    }
}
