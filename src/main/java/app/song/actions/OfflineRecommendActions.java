package app.song.actions;

public interface SongActionsAll extends SongActions {
}
