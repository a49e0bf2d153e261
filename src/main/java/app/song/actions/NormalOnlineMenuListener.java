/*
 * Dispatches clicks from the popup for an ordinary online song to SongActionsExtended. Download
 * and go-to-channel receive the anchor view's Context and the song's StreamData, while
 * save-to-playlist takes no arguments.
 */
package app.song.actions;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class NormalOnlineMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final SongActionsExtended actions;
	public final StreamData data;
	public final View view;

	public NormalOnlineMenuListener(SongActionsExtended actions, View view, StreamData data) {
		this.actions = actions;
		this.view = view;
		this.data = data;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// The Context is read from the view at click time rather than stored. A null item leaves
		// itemId null and skips all branches.
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.normalOnlineMenuDownload) {
			actions.startDownload(view.getContext(), data);
		} else if (itemId != null && itemId == R.id.normalOnlineMenuSaveToPlayList) {
			actions.saveToPlaylist();
		} else if (itemId != null && itemId == R.id.normalOnlineMenuGotoChannel) {
			actions.openChannel(view.getContext(), data);
		}
		return true;
	}
}
