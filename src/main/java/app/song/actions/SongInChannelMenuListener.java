package app.song.actions;

import android.content.Context;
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
	public boolean onMenuItemClick(@Nullable MenuItem item) {		Integer integer = item == null ? null : item.getItemId();
		// A null item gives a null id, so neither download nor save runs.
		if (integer != null && integer == R.id.songInChannelDownload) {
			// This local shadows the field only inside this branch. Both refer to the same object.
			DownloadAction actions = this.actions;
			Context have = view.getContext();
			actions.startDownload(have, data);
		} else if (integer != null && integer == R.id.songInChannelSaveToPlaylist) {
			actions.saveToPlaylist();
		}
		// Every click is reported as handled.
		return true;
	}
}
