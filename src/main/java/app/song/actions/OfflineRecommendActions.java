/*
 * Adds nothing to SongActions; implementers provide only saveToPlaylist.
 */
package app.song.actions;

public interface OfflineRecommendActions extends SongActions {
}
