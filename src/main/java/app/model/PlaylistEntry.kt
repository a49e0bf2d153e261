package app.model

import app.database.entity.PlaylistItemData

/** A playlist as the lists show it: its songs, and whether the current song is one of them. */
data class PlaylistEntry(
    val id: String,
    val name: String,
    val songs: List<PlaylistItemData>,
    val isItemInPlaylist: Boolean
)
