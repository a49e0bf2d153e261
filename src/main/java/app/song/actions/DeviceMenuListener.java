/*
 * Routes clicks in the device item popup to the held DeviceActions: the delete entry calls delete
 * and the add-to-playlist entry calls addToPlaylist.
 */
package app.song.actions;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class DeviceMenuListener implements PopupMenu.OnMenuItemClickListener {

	public final DeviceActions actions;

	public DeviceMenuListener(DeviceActions actions) {
		this.actions = actions;
	}


	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// A null item leaves itemId null, so no branch runs. The null checks come first because
		// unboxing a null Integer would throw.
		Integer itemId = item == null ? null : item.getItemId();
		if (itemId != null && itemId == R.id.deviceMenuDelete) {
			actions.delete();
		} else if (itemId != null && itemId == R.id.deviceMenuAddToPlayList) {
			actions.addToPlaylist();
		}
		return true;
	}
}
