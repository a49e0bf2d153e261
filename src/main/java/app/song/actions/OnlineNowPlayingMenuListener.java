package app.song.actions;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.config2.model.StreamData;
import com.melsarex.tub.music.two.R;

import org.jetbrains.annotations.Nullable;

public final class OnlineNowPlayingMenuListener implements PopupMenu.OnMenuItemClickListener {
	public final FullSongAction actions;
	public final StreamData data;
	public final View view;

	public OnlineNowPlayingMenuListener(FullSongAction actions, View view, StreamData data) {
		this.actions = actions;
		this.view = view;
		this.data = data;
	}

	@Override
	public boolean onMenuItemClick(@Nullable MenuItem item) {
		// A null item gives a null id, so none of the four actions run.
		Integer integer = item == null ? null : item.getItemId();
		if (integer != null && integer == R.id.onlineNowPlayingRemoveFromQueue) {
			actions.removeFromQueue();
		} else if (integer != null && integer == R.id.onlineNowPlayingSaveToPlaylist) {
			actions.saveToPlaylist();
		} else if (integer != null && integer == R.id.onlineNowPlayingGotoChannel) {
			// The channel and download branches read the context from the anchor view at click
			// time and pass the stored data.
			ChannelAction context = actions;
			Context have = view.getContext();
			context.openChannel(have, data);
		} else if (integer != null && integer == R.id.onlineNowPlayingDownload) {

			DownloadAction down = actions;
			Context context2 = view.getContext();
			down.startDownload(context2, data);
		}
		// Every click returns true, including ids not listed here.
		return true;
	}
}
