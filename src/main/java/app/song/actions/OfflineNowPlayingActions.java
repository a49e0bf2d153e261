package app.song.actions;

/** offline_now_playing_item_menu: remove the device song from the queue, or add it to a playlist. */
public interface OfflineNowPlayingActions extends SongActions {
    void removeFromQueue();
}
