package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The file size of a song in one DownloadTag format ("3.8 MB"). Row of mate_file_details_table. */
@Entity(tableName = "mate_file_details_table")
data class MateFileDetails(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val tubeId: String,
    val streamTagString: String,
    val contentSizeStringMB: String
)
