package app.song.actions;

import android.content.Context;

import com.melsarex.tub.music.two.ui.DownloadActivity;

import app.config2.model.StreamData;

import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public interface DownloadAction {
    default void startDownload(@NotNull Context context, @NotNull StreamData data) {
        DownloadActivity.Companion.start(context, new ArrayList<>(Collections.singletonList(data.getId())));
    }
}
