/*
 * Shows a full-screen overlay on the activity's content view that lists playlists for one song and
 * lets the user add the song to each playlist or remove it. show attaches the view and calls bind,
 * which stores the song, wires the list and buttons, and calls reload. reload clears the presenter
 * and runs an AllPlaylistLoader that fills the rows. A tap on a row goes through Presenter.toggle
 * and replaces only that row, while creating a playlist reloads everything. streamData is the
 * shared state, and each handler returns early until bind has set it.
 */
package app.playlist.bottom

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.action.PlaylistItemAction
import app.ext.context.gone
import app.ext.context.runOnMain
import app.ext.context.visible
import app.database.entity.Playlist
import app.config2.model.StreamData
import app.extractor.stream.AllStreamExtractor
import app.model.PlaylistEntry
import app.ext.context.getVerticalLayoutManager
import app.ext.context.runOnIO
import app.ui.binding.ItemMiniPlaylistBinding
import app.ui.binding.LayoutMiniBottomPlaylistBinding
import app.ui.list.BaseListAdapter
import app.util.ImageLoader
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.base_ui.showInputTextDialog
import kotlinx.coroutines.delay

/**
 * The add-to-playlist sheet: the song, every playlist with a mark where the song is in it; a tap on
 * a playlist adds or removes the song, "add new playlist" creates one with it; done and the dim
 * background close the sheet.
 */
class BottomPlaylistView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Inflated into this view at construction; AllPlaylistLoader reaches emptyImageContainer
     * through it.
     */
    val binding = LayoutMiniBottomPlaylistBinding.inflate(LayoutInflater.from(context), this, true)
    val presenter = Presenter()
    /**
     * Set only in bind; reload, addNewPlaylist and toggle all return without acting while it is
     * null.
     */
    private var streamData: StreamData? = null

    companion object {
        /** Puts the sheet for [song] over [activity]'s screen. */
        fun show(activity: Activity, song: StreamData): BottomPlaylistView {
            val view = BottomPlaylistView(activity)
            // MATCH_PARENT both ways lets the dim background cover the whole content area and
            // catch the closing tap.
            activity.findViewById<ViewGroup>(android.R.id.content)
                .addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            view.bind(song)
            return view
        }
    }

    private fun bind(song: StreamData) {
        streamData = song
        binding.songTitle.text = song.title
        if (song.isOnline) {
            // The size is 48 dp in pixels: at density 2.75 it is 132 px, and toInt drops any
            // fraction.
            ImageLoader.loadImage(binding.thumbImage, ImageLoader.getThumbnailUrl(song.id), (resources.displayMetrics.density * 48).toInt())
        }
        binding.playlistListView.layoutManager = context.getVerticalLayoutManager()
        binding.playlistListView.adapter = presenter
        binding.doneButton.setOnClickListener { close() }
        binding.blackView.setOnClickListener { close() }
        binding.addNewPlaylistButton.setOnClickListener { addNewPlaylist() }
        binding.addNewCircleImage.setOnClickListener { addNewPlaylist() }
        // reload is the only path that fills the presenter, so the list stays empty until the
        // loader finishes.
        reload()
    }

    private fun reload() {
        val song = streamData ?: return
        // Clearing first keeps a reload after a new playlist from adding a second copy of every
        // row.
        presenter.clear()
        // The loader gets this view and writes to its binding and presenter itself.
        context.runOnIO { AllPlaylistLoader(song, this).load() }
    }

    private fun close() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun addNewPlaylist() {
        val song = streamData ?: return
        showInputTextDialog(context, context.getString(R.string.add_new_playlist)) { name ->
            context.runOnIO {
                AllStreamExtractor.getInstance(context).createAndAddItemToPlaylist(name, song)
                // A full reload brings in the new playlist with its mark and song count from
                // storage.
                context.runOnMain { reload() }
            }
        }
    }

    /** The playlist rows; a tap adds the song to the playlist or takes it out. */
    inner class Presenter : BaseListAdapter<PlaylistItemAction>() {
        /**
         * The loader adds every row through this method, one call per playlist.
         */
        fun perform(action: PlaylistItemAction) = addItem(action)

        override fun getItemLayout(position: Int): Int = R.layout.item_mini_playlist

        override fun bindItem(view: View, item: PlaylistItemAction, position: Int) {
            val row = ItemMiniPlaylistBinding.bind(view)
            val entry = item.entry
            row.checkBox.isSelected = entry.isItemInPlaylist
            row.playlistTitle.text = entry.name
            // The count is the size of the songs list held by the entry, not a live read.
            row.playlistSubtitle.text = context.getString(R.string.songs_in_playlist, entry.songs.size)
            // The listener captures this item, which toggle later finds again with indexOf.
            row.root.setOnClickListener { toggle(item) }
        }

        private fun toggle(item: PlaylistItemAction) {
            val song = streamData ?: return
            val entry = item.entry
            context.runOnIO {
                val extractor = AllStreamExtractor.getInstance(context)
                // The row's stored flag decides between delete and insert, with no fresh check.
                if (entry.isItemInPlaylist) extractor.deleteItemInPlaylist(entry.id, song)
                else extractor.insertItemToPlaylist(entry.id, song)
                // The song list is read again for the count, but the flag is flipped locally
                // rather than re-queried.
                val changed = PlaylistItemAction(entry.copy(songs = extractor.getAllItemInPlaylist(entry.id),
                    isItemInPlaylist = !entry.isItemInPlaylist))
                context.runOnMain {
                    // The item is looked up again because a reload may have cleared the list in
                    // the meantime; if it is gone, nothing changes.
                    val position = items.indexOf(item)
                    if (position >= 0) {
                        // Storing the new object means a second tap starts from the flipped flag.
                        items[position] = changed
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    class AllPlaylistLoader(
        val streamData: StreamData, val view: BottomPlaylistView
    ) {

        suspend fun load() {
            // Every load waits a fixed 300 ms before reading storage.
            delay(300)

            val dataList: ArrayList<PlaylistEntry> = arrayListOf()
            val context = view.context
            val allStreamExtractor = AllStreamExtractor.getInstance(context)
            val allPlaylist: List<Playlist> = allStreamExtractor.getAllPlaylist()
            // With no playlists, only the empty image is shown, and the presenter stays as reload
            // cleared it.
            if (allPlaylist.isEmpty()) {
                context.runOnMain { view.binding.emptyImageContainer.visible() }
                return
            } else {
                context.runOnMain { view.binding.emptyImageContainer.gone() }
            }

            allPlaylist.forEach {
                val playlistId = "${it.id}"

                // Each playlist costs two extractor reads: its items and the membership check.
                val allItemInPlaylist =
                    AllStreamExtractor.getInstance(context).getAllItemInPlaylist(playlistId)

                // This flag records whether this stream's path is already in the playlist being
                // checked.
                val isItemInPlaylist =
                    AllStreamExtractor.getInstance(context)
                        .isItemInPlaylist(playlistId, streamData.path)

                dataList.add(
                    PlaylistEntry(
                        id = playlistId,
                        name = it.playlistName,
                        isItemInPlaylist = isItemInPlaylist,
                        songs = allItemInPlaylist
                    )
                )

            }

            context.runOnMain {
                // Entries are handed to the presenter from last to first
                for (i in dataList.size - 1 downTo 0) {
                    // With playlists read as A, B, C, perform receives C, then B, then A.
                    view.presenter.perform(PlaylistItemAction(dataList[i]))
                }
            }
        }
    }
}
