package app.playback.state.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import app.database.entity.StreamData;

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

    public SongItem( @NotNull  StreamData songData) {
        Intrinsics.checkNotNullParameter(songData, "songData");
        this.songData = songData;
    }
}
