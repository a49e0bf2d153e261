/*
 * Binds one followed channel per row. The name is set at once, while the avatar URL is looked up
 * on the IO thread and then loaded into the image on the main thread. A tap opens ChannelActivity
 * with the channel's URL and name.
 */
package lib.music.core.common.shared.adapter

import android.view.View
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.extractor.stream.AllStreamExtractor
import app.ui.binding.ItemChannelInHomeBinding
import app.ui.list.BaseListAdapter
import app.util.ImageLoader
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.ui.ChannelActivity
import lib.music.core.common.shared.item.ChannelItem
import kotlin.math.roundToInt

/** Home's followed channels: the avatar and name of each; a tap opens the channel. */
class ChannelAdapter : BaseListAdapter<ChannelItem>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_channel_in_home

    override fun bindItem(view: View, item: ChannelItem, position: Int) {
        val binding = ItemChannelInHomeBinding.bind(view)
        binding.channelNameLabel.text = item.channelData.channelName
        // The URL lookup uses AllStreamExtractor and stays off the main thread; only the image
        // load returns to it.
        view.context.runOnIO {
            val url = AllStreamExtractor.getInstance(view.context).getChannelAvatarUrl(item.channelData.channelUrl)
            view.context.runOnMain {
                // The image size is 64 dp in pixels: at a density of 2.75 that is 176 px.
                ImageLoader.loadImage(binding.channelAvatarImageView, url, (view.resources.displayMetrics.density * 64).roundToInt())
            }
        }
        binding.root.setOnClickListener {
            ChannelActivity.startChannelActivity(view.context, item.channelData.channelUrl, item.channelData.channelName)
        }
    }
}
