package app.song.actions;

public interface DownloadChannelAction extends DownloadAction, ChannelAction, SongActions {
    void removeFromHistory();
}
