package lib.music.core.common.shared.adapter

import android.view.View
import app.ui.binding.ItemChannelInHomeBinding
import app.ui.list.BaseListAdapter
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.ui.ChannelActivity
import lib.music.core.common.shared.item.ChannelItem

/** Home's followed channels: the name of each; a tap opens the channel. */
class ChannelAdapter : BaseListAdapter<ChannelItem>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_channel_in_home

    override fun bindItem(view: View, item: ChannelItem, position: Int) {
        val binding = ItemChannelInHomeBinding.bind(view)
        binding.channelNameLabel.text = item.channelData.channelName
        binding.root.setOnClickListener {
            ChannelActivity.startChannelActivity(view.context, item.channelData.channelUrl, item.channelData.channelName)
        }
    }
}
