package app.song.actions;

public interface SongActionsBasic extends DownloadAction, SongActions {
}
