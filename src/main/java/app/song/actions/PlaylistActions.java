package app.song.actions;

/** playlist_menu: rename or delete the playlist. */
public interface PlaylistActions {
    void rename();

    void delete();
}
