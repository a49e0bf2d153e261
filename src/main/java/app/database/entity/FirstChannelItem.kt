package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The id of the first video seen on a channel's page. Row of first_channel_item_data_table. */
@Entity(tableName = "first_channel_item_data_table")
data class FirstChannelItem(
    @PrimaryKey val channelUrl: String,
    val firstId: String
)
