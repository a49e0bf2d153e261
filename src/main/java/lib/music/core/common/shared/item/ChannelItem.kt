package lib.music.core.common.shared.item

import app.database.entity.ChannelData

/** One followed channel of Home's channel row. */
class ChannelItem(val channelData: ChannelData)
