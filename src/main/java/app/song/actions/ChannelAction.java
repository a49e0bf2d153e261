package app.song.actions;

import android.content.Context;

import com.melsarex.tub.music.two.ui.ChannelActivity;

import app.config2.model.StreamData;

import org.jetbrains.annotations.NotNull;

public interface ChannelAction {
    default void openChannel(@NotNull Context context, @NotNull StreamData data) {
        ChannelActivity.Companion.startChannelActivity(context, data.getChannelUrl(), data.getChannelName());
    }
}
