/*
 * Listens on the offline playlist-item popup and calls OfflineItemActions.remove when its one
 * handled entry, removal from the playlist, is clicked.
 */
package app.song.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class OfflineItemMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final OfflineItemActions actions;

	public OfflineItemMenuListener(OfflineItemActions actions) {
		this.actions = actions;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.removeOfflineItemFromPlaylist) {
			actions.remove();
		}
		// Returns true for every click, whether or not an entry matched.
		return true;
	}
}
