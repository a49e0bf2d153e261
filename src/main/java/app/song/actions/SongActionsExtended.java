package app.song.actions;

public interface SongActionsExtended extends DownloadAction, ChannelAction, SongActions {
}
