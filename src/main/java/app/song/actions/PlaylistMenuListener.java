/*
 * Routes the playlist popup's rename and delete entries to the matching PlaylistActions calls.
 */
package app.song.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class PlaylistMenuListener implements PopupMenu.OnMenuItemClickListener {

	public final PlaylistActions actions;

	public PlaylistMenuListener(PlaylistActions actions) {
		this.actions = actions;
	}


	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// A null item yields a null id, which every branch checks before unboxing, so nothing runs
		// and true is still returned.
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.renamePlaylist) {
			actions.rename();
		} else if (itemId != null && itemId == R.id.deletePlaylist) {
			actions.delete();
		}
		return true;
	}
}
