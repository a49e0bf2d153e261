package app.playlist.bottom

import app.action.PlaylistItemAction
import app.ext.context.gone
import app.ext.context.runOnMain
import app.ext.context.visible
import app.database.entity.Playlist
import app.database.entity.StreamData
import app.extractor.stream.AllStreamExtractor
import app.model.PlaylistEntry
import kotlinx.coroutines.delay

class BottomPlaylistView {
    class AllPlaylistLoader(
        val streamData: StreamData, val view: BottomPlaylistView
    ) {

        suspend fun load() {
            delay(300)

            val dataList: ArrayList<PlaylistEntry> = arrayListOf()
            val context = view.context
            val allStreamExtractor = AllStreamExtractor.getInstance(context)
            val allPlaylist: List<Playlist> = allStreamExtractor.getAllPlaylist()
            // With no playlists the placeholder is shown and the method returns early, so the
            // presenter receives no actions at all.
            if (allPlaylist.isEmpty()) {
                context.runOnMain { view.binding.emptyImageContainer.visible() }
                return
            } else {
                context.runOnMain { view.binding.emptyImageContainer.gone() }
            }

            allPlaylist.forEach {
                // The same string id is used for both lookups and for the entry.
                val playlistId = "${it.id}"

                val allItemInPlaylist =
                    AllStreamExtractor.getInstance(context).getAllItemInPlaylist(playlistId)

                // This flag records whether this stream's id is already in the playlist being
                // checked.
                val isItemInPlaylist =
                    AllStreamExtractor.getInstance(context)
                        .isItemInPlaylist(playlistId, streamData.id)

                dataList.add(
                    PlaylistEntry(
                        id = playlistId,
                        name = it.name,
                        isItemInPlaylist = isItemInPlaylist,
                        songs = allItemInPlaylist
                    )
                )

            }

            // Every entry is built off the main thread first, and only then are all actions
            // delivered in a single main-thread block.
            context.runOnMain {
                // Entries are handed to the presenter from last to first
                for (i in dataList.size - 1 downTo 0) {
                    view.presenter.perform(PlaylistItemAction(dataList[i]))
                }
            }
        }
    }
}
