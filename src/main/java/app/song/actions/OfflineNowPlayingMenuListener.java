/*
 * Handles the offline now-playing popup by calling removeFromQueue or saveToPlaylist on the held
 * OfflineNowPlayingActions, depending on which entry id was clicked.
 */
package app.song.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class OfflineNowPlayingMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final OfflineNowPlayingActions actions;

	public OfflineNowPlayingMenuListener(OfflineNowPlayingActions actions) {
		this.actions = actions;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// Item ids are compared only after the null check, since unboxing a null Integer would
		// throw.
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.offlineNowPlayingRemoveFromQueue) {
			actions.removeFromQueue();
		} else if (itemId != null && itemId == R.id.offlineNowPlayingSaveToPlaylist) {
			actions.saveToPlaylist();
		}
		return true;
	}
}
