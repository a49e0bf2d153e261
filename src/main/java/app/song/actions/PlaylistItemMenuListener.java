/*
 * Handles clicks in the popup for a song inside a playlist and forwards them to
 * PlaylistItemActions. Go-to-channel and download pass the anchor view's Context with the song's
 * StreamData, while removal from the playlist takes no arguments.
 */
package app.song.actions;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class PlaylistItemMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final View view;
	public final StreamData data;
	public final PlaylistItemActions actions;

	public PlaylistItemMenuListener(PlaylistItemActions actions, View view, StreamData data) {
		this.actions = actions;
		this.view = view;
		this.data = data;
	}



	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// The branches test ids in order, and at most one runs per click. An unknown id or a null
		// item runs none of them.
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.gotoChannelFromPlaylist) {
			actions.openChannel(view.getContext(), data);
		} else if (itemId != null && itemId == R.id.downloadItemFromPlaylist) {
			actions.startDownload(view.getContext(), data);
		} else if (itemId != null && itemId == R.id.removeItemFromPlaylist) {
			actions.removeFromPlaylist();
		}
		return true;
	}
}
