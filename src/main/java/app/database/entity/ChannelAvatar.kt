package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A channel's avatar image URL. Row of channel_avatar_url_table. */
@Entity(tableName = "channel_avatar_url_table")
data class ChannelAvatar(
    @PrimaryKey val channelUrl: String,
    val channelAvatarImageUrl: String
)
