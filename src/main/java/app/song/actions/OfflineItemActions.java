package app.song.actions;

/** offline_item_in_playlist_details_menu: remove the device song from the playlist. */
public interface OfflineItemActions {
    void remove();
}
