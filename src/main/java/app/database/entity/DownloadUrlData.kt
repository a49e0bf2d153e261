package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A direct download link of a song from the video site for one DownloadTag, valid until
 * expireTimestamp (s since epoch, as text). Row of tube_download_url_data_table.
 */
@Entity(tableName = "tube_download_url_data_table")
data class DownloadUrlData(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val tubeId: String,
    val downloadUrl: String,
    val expireTimestamp: String,
    val streamTagString: String
)
