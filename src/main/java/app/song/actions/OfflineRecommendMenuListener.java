/*
 * Reacts to the offline recommendation popup. Only the save-to-playlist entry triggers an action,
 * which calls saveToPlaylist on the held OfflineRecommendActions.
 */
package app.song.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class OfflineRecommendMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final OfflineRecommendActions actions;

	public OfflineRecommendMenuListener(OfflineRecommendActions actions) {
		this.actions = actions;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.offlineRecommendSaveToPlaylistMenu) {
			actions.saveToPlaylist();
		}
		// Any other id, or a null item, is still reported as handled.
		return true;
	}
}
