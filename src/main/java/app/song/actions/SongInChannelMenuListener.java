/*
 * Handles the popup for a song listed in a channel, a smaller menu than the normal online one.
 * Download gets the anchor view's Context and the song's StreamData, and save-to-playlist calls
 * SongActionsBasic with no arguments.
 */
package app.song.actions;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class SongInChannelMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final SongActionsBasic actions;
	public final View view;
	public final StreamData data;

	public SongInChannelMenuListener(SongActionsBasic actions, View view, StreamData data) {
		this.actions = actions;
		this.view = view;
		this.data = data;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.songInChannelDownload) {
			actions.startDownload(view.getContext(), data);
		} else if (itemId != null && itemId == R.id.songInChannelSaveToPlaylist) {
			actions.saveToPlaylist();
		}
		// Returns true whether or not an entry matched.
		return true;
	}
}
