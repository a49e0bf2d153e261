package app.playback.state.model;

import org.jetbrains.annotations.NotNull;

import app.config2.model.StreamData;

/**
 * Holds a single song's data.
 */
public final class SongItem {
    @NotNull
    private final StreamData songData;

    @NotNull
    public final StreamData getSongData() {
        return this.songData;
    }

    public SongItem(@NotNull StreamData songData) {
        this.songData = songData;
    }
}
