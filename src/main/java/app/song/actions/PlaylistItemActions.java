/*
 * Combines DownloadAction and ChannelAction with removing the song from its playlist.
 */
package app.song.actions;

public interface PlaylistItemActions extends DownloadAction, ChannelAction {
    void removeFromPlaylist();
}
