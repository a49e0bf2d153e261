package app.song.actions;

public interface FullSongAction extends DownloadAction, ChannelAction, SongActions {
    void removeFromQueue();
}
