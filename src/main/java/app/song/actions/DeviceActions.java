package app.song.actions;

/** device_item_menu: delete the song's file, or add the song to a playlist. */
public interface DeviceActions {
    void delete();

    void addToPlaylist();
}
