package app.song.actions;

/** What a song's menu does besides download and channel: the add-to-playlist sheet. */
public interface SongActions {
    void saveToPlaylist();
}
