package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A channel of the video site; followingState 1 = followed, 0 = not. Row of channel_data_table. */
@Entity(tableName = "channel_data_table")
data class ChannelData(
    @PrimaryKey val channelUrl: String,
    val channelName: String,
    val followingState: Int
)
