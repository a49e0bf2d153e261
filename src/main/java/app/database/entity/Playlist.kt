package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A saved playlist; id 0 makes a new row. Row of playlist_data_table. */
@Entity(tableName = "playlist_data_table")
data class Playlist(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val playlistName: String
)
