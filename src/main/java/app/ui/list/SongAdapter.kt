/*
 * Binds each SongItem's song to an item_song row and routes a tap on the row or on its more button
 * to a listener the screen sets. Each bind attaches closures that call whichever listener is set
 * at tap time, so a tap before one is set does nothing. removeItem edits the shared items list and
 * then tells the list which row went.
 */
package app.ui.list

import android.view.View
import app.config2.model.StreamData
import app.playback.state.model.SongItem
import app.ui.binding.ItemSongBinding
import app.util.ImageLoader
import app.util.Utils
import com.melsarex.tub.music.two.R

/** The song rows of every list screen: a tap plays the song, the more button opens its menu. */
class SongAdapter : BaseListAdapter<SongItem>() {
    private var onItemClick: ((StreamData) -> Unit)? = null
    private var onItemMenu: ((View, StreamData) -> Unit)? = null

    fun setOnItemClickListener(listener: (StreamData) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemMenuListener(listener: (View, StreamData) -> Unit) {
        onItemMenu = listener
    }

    /** Removes the first row whose song equals data; nothing when none does. */
    fun removeItem(data: StreamData) {
        // Matching uses StreamData's equals, so only the first of several equal songs is removed;
        // -1 means no match.
        val position = items.indexOfFirst { it.songData == data }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_song

    override fun bindItem(view: View, item: SongItem, position: Int) {
        val binding = ItemSongBinding.bind(view)
        val data = item.songData
        binding.songTile.text = data.title
        binding.subTitle.text = data.artist
        // durationSec is text. "215" shows 3:35, while an empty or non-numeric value becomes 0 and
        // hides the time box.
        val seconds = data.durationSec.toLongOrNull() ?: 0L
        binding.labelTimeContainer.visibility = if (seconds > 0) View.VISIBLE else View.GONE
        binding.timeLabel.text = Utils.formatTime(seconds)
        if (data.isOnline) {
            // 48 dp in pixels: a density of 3.0 gives 144.
            val sizePx = (view.resources.displayMetrics.density * 48).toInt()
            ImageLoader.loadImage(binding.thumbImage, ImageLoader.getThumbnailUrl(data.videoId), sizePx)
        } else {
            binding.thumbImage.setImageResource(R.drawable.ic_raw_music)
        }
        binding.root.setOnClickListener { onItemClick?.invoke(data) }
        binding.moreMenuButton.setOnClickListener { onItemMenu?.invoke(it, data) }
    }
}
