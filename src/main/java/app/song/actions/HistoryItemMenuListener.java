/*
 * Handles clicks in a history entry's popup menu by calling the matching DownloadChannelAction
 * method. The saved view supplies the Context, and the saved StreamData is passed on when opening
 * the channel or starting a download. ItemMenus.showHistoryItemMenu builds a new listener for each
 * menu it shows.
 */
package app.song.actions;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class HistoryItemMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final DownloadChannelAction actions;
	public final View view;
	public final StreamData data;

	public HistoryItemMenuListener(DownloadChannelAction actions, View view, StreamData data) {
		this.actions = actions;
		this.view = view;
		this.data = data;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// A null item or an unknown id falls through every branch, yet the method still returns
		// true, which reports the click as handled.
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.saveToPlayListFromHistory) {
			actions.saveToPlaylist();
		} else if (itemId != null && itemId == R.id.removeItemFromHistory) {
			actions.removeFromHistory();
		} else if (itemId != null && itemId == R.id.gotoChannelFromHistory) {
			actions.openChannel(view.getContext(), data);
		} else if (itemId != null && itemId == R.id.downloadItemFromHistory) {
			actions.startDownload(view.getContext(), data);
		}
		return true;
	}
}
