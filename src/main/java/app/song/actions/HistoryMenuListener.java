/*
 * Maps the history screen's popup entries to HistoryActions: one entry clears the history, the
 * other calls downloadAll.
 */
package app.song.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {

	public final HistoryActions actions;

	public HistoryMenuListener(HistoryActions actions) {
		this.actions = actions;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.historyActClearHistory) {
			actions.clear();
		} else if (itemId != null && itemId == R.id.historyActDownloadAll) {
			actions.downloadAll();
		}
		// True is returned even when no entry matched, including when the item is null.
		return true;
	}
}
