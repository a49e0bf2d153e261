/*
 * Binds each playlist entry's name and song count. The play button and the row carry separate
 * listeners: the play button passes the whole entry to onPlaylistClick, and the row passes only
 * the id and name to onPlaylistDetailClick.
 */
package lib.music.core.common.shared.adapter

import android.view.View
import app.action.PlaylistItemAction
import app.model.PlaylistEntry
import app.ui.binding.ItemPlaylistInMainBinding
import app.ui.list.BaseListAdapter
import com.melsarex.tub.music.two.R

/** Home's playlists: name and song count; "Play all" plays the playlist, a tap opens its details. */
class PlaylistAdapter : BaseListAdapter<PlaylistItemAction>() {
    /**
     * Both listeners stay null until set, and taps before then are ignored.
     */
    private var onPlaylistClick: ((PlaylistEntry) -> Unit)? = null
    private var onPlaylistDetailClick: ((String, String) -> Unit)? = null

    fun setOnPlaylistClick(listener: (PlaylistEntry) -> Unit) {
        onPlaylistClick = listener
    }

    fun setOnPlaylistDetailClick(listener: (id: String, name: String) -> Unit) {
        onPlaylistDetailClick = listener
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_playlist_in_main

    override fun bindItem(view: View, item: PlaylistItemAction, position: Int) {
        val binding = ItemPlaylistInMainBinding.bind(view)
        val entry = item.entry
        binding.playlistSongTitle.text = entry.name
        // The count comes from entry.songs.size, so an empty playlist reads 0.
        binding.subTitle.text = view.resources.getString(R.string.playlist_song_count, entry.songs.size)
        binding.buttonPlayAll.setOnClickListener { onPlaylistClick?.invoke(entry) }
        binding.root.setOnClickListener { onPlaylistDetailClick?.invoke(entry.id, entry.name) }
    }
}
