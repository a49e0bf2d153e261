package app.song.actions;

public interface ChannelOnlyAction extends DownloadAction, ChannelAction {
    void removeFromPlaylist();
}
