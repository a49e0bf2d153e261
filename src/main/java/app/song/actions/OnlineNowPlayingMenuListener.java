/*
 * Routes the four entries of the online now-playing popup to FullSongAction: removal from the
 * queue, saving to a playlist, opening the song's channel and starting its download. The last two
 * receive the anchor view's Context and the stored StreamData. Both are fixed when
 * ItemMenus.showOnlineNowPlayingMenu creates the listener.
 */
package app.song.actions;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class OnlineNowPlayingMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final FullSongAction actions;
	public final StreamData data;
	public final View view;

	public OnlineNowPlayingMenuListener(FullSongAction actions, View view, StreamData data) {
		this.actions = actions;
		this.view = view;
		this.data = data;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.onlineNowPlayingRemoveFromQueue) {
			actions.removeFromQueue();
		} else if (itemId != null && itemId == R.id.onlineNowPlayingSaveToPlaylist) {
			actions.saveToPlaylist();
		} else if (itemId != null && itemId == R.id.onlineNowPlayingGotoChannel) {
			actions.openChannel(view.getContext(), data);
		} else if (itemId != null && itemId == R.id.onlineNowPlayingDownload) {
			actions.startDownload(view.getContext(), data);
		}
		// True tells the popup that the click was consumed, whichever branch ran or none.
		return true;
	}
}
