package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A played song and when it was played (ms since epoch, as text). Row of play_history_data_table. */
@Entity(tableName = "play_history_data_table")
data class HistoryData(
    @PrimaryKey val tubeId: String,
    val timeStamp: String
)
