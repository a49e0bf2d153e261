package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A converter-site download link of a song for one DownloadTag; time = when it was fetched (ms since
 * epoch, as text). Row of mate_download_url_data_table.
 */
@Entity(tableName = "mate_download_url_data_table")
data class MateDownloadUrl(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val tubeId: String,
    val downloadUrl: String,
    @ColumnInfo(name = "streamTagString") val streamTag: String,
    @ColumnInfo(name = "timeStampString") val time: String,
    val contentSize: String
)
