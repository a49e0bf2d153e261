package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A song of a playlist (playlistId = Playlist.id as text). Row of playlist_item_data_table. */
@Entity(tableName = "playlist_item_data_table")
data class PlaylistItemData(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val playlistId: String,
    val tubeId: String,
    val path: String
)
