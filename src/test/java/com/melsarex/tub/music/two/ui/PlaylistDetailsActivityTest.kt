/*
 * Opens PlaylistDetailsActivity with the Intent that OpenPlaylistDetailsContract builds, on
 * playlists made through AllStreamExtractor, and checks renaming, deleting and row removal against
 * both the screen and the database. Before each test, the remote URL points at a port that was
 * bound and then released, so network calls find no server; after each test, Screens.noRemote()
 * runs. waitUntil idles the main looper in 20 ms steps for up to ten seconds, because loads and
 * writes finish off the main thread. Popup menus are driven by calling the latest PopupMenu's
 * click listener directly.
 */
package com.melsarex.tub.music.two.ui

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.config2.model.StreamData
import app.extractor.stream.AllStreamExtractor
import app.network.ApiConstants
import com.melsarex.tub.music.two.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lib.music.core.common.shared.screen.playlist.OpenPlaylistDetailsContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.net.ServerSocket
import java.util.UUID

/** The playlist details screen, opened with the Intent Home's contract sends, on a playlist made as the app makes one. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailsActivityTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Both are getters, so each access fetches the application and the extractor instance anew.
     */
    private val extractor get() = AllStreamExtractor.getInstance(context)

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun online(): StreamData {
        // The id is the first 11 characters of a random UUID, so songs made in one run do not
        // collide.
        val id = UUID.randomUUID().toString().take(11)
        return StreamData(id, "https://www.youtube.com/watch?v=$id", "Song $id", "245", "/channel/C$id", "Channel $id")
    }

    private fun device(): StreamData {
        // A device song uses its file path as both id and URL and has empty channel fields; this
        // is the row that gets the offline remove item.
        val path = "/sdcard/Music/${UUID.randomUUID()}.mp3"
        return StreamData(path, path, "Local song", "180", "", "")
    }

    /** A playlist of these songs, made the way the add-to-playlist sheet makes it; returns its id and name. */
    private fun playlistOf(vararg songs: StreamData): Pair<String, String> = io {
        val name = "List ${UUID.randomUUID()}"
        songs.forEach { extractor.saveStreamData(it) }
        // The playlist is created together with the first song, then its id is found by the unique
        // name; single() throws if there is no match or more than one.
        extractor.createAndAddItemToPlaylist(name, songs.first())
        val id = extractor.getAllPlaylist().single { it.playlistName == name }.id.toString()
        songs.drop(1).forEach { extractor.insertItemToPlaylist(id, it) }
        id to name
    }

    private fun open(playlist: Pair<String, String>, rows: Int): PlaylistDetailsActivity {
        val bundle = Bundle()
        bundle.putString(OpenPlaylistDetailsContract.keys.idKey, playlist.first)
        bundle.putString(OpenPlaylistDetailsContract.keys.nameKey, playlist.second)
        val intent = OpenPlaylistDetailsContract().createIntent(context, bundle)
        val activity = Robolectric.buildActivity(PlaylistDetailsActivity::class.java, intent).setup().get()
        // Waits until the adapter holds the expected number of rows, so callers can act on the
        // list at once.
        waitUntil { activity.binding.songListView.adapter!!.itemCount == rows }
        return activity
    }

    private fun waitUntil(condition: () -> Boolean) {
        // After ten seconds the assertion fails with "timed out" instead of looping forever.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun clickMenuItem(id: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is called directly with the menu's item for that id.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
    }

    private fun openRowMenu(activity: PlaylistDetailsActivity, position: Int) {
        val list = activity.binding.songListView
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create view holders;
        // without a layout, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.moreMenuButton).performClick()
    }

    @Before
    fun noRemoteSites() {
        // use closes the socket after reading its port, so nothing listens there and connections
        // to it fail.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:$closedPort")
    }

    @After
    fun restoreRemoteSites() {
        Screens.noRemote()
    }

    @Test
    fun renameThroughTheInputDialog() {
        val playlist = playlistOf(online())
        val activity = open(playlist, 1)
        // The edit icon opens the input dialog, which is then filled and confirmed.
        activity.binding.icEdit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editText).setText("Renamed")
        dialog.findViewById<View>(R.id.buttonOk).performClick()
        waitUntil { activity.binding.labelPlaylistName.text.toString() == "Renamed" }
        // The new name must also reach the stored playlist.
        assertEquals("Renamed", io { extractor.getAllPlaylist().single { it.id.toString() == playlist.first }.playlistName })
    }

    @Test
    fun deleteFromThePlaylistMenu() {
        val playlist = playlistOf(online())
        val activity = open(playlist, 1)
        // Tapping the name label opens the playlist menu, and delete then asks for confirmation.
        activity.binding.labelPlaylistName.performClick()
        clickMenuItem(R.id.deletePlaylist)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonOk).performClick()
        // The screen finishes once the delete is confirmed.
        waitUntil { activity.isFinishing }
        assertTrue(io { extractor.getAllPlaylist().none { it.id.toString() == playlist.first } })
        // The playlist's items are removed along with the playlist.
        assertTrue(io { extractor.getAllItemInPlaylist(playlist.first).isEmpty() })
    }

    @Test
    fun removeOnlineAndDeviceSongsFromTheirMenus() {
        // The online song is added first, so it is row 0 until it is removed.
        val playlist = playlistOf(online(), device())
        val activity = open(playlist, 2)
        // the online song's menu also opens its channel and its download screen
        openRowMenu(activity, 0)
        clickMenuItem(R.id.gotoChannelFromPlaylist)
        assertEquals(ChannelActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        openRowMenu(activity, 0)
        clickMenuItem(R.id.downloadItemFromPlaylist)
        assertEquals(DownloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        openRowMenu(activity, 0)
        // Online rows use removeItemFromPlaylist; once that row is gone, the device song moves to
        // row 0, which takes removeOfflineItemFromPlaylist.
        clickMenuItem(R.id.removeItemFromPlaylist)
        waitUntil { activity.binding.songListView.adapter!!.itemCount == 1 }
        openRowMenu(activity, 0)
        clickMenuItem(R.id.removeOfflineItemFromPlaylist)
        waitUntil { activity.binding.songListView.adapter!!.itemCount == 0 }
        assertTrue(io { extractor.getAllItemInPlaylist(playlist.first).isEmpty() })
        // The count label must show the formatted count for 0.
        assertEquals(activity.getString(R.string.playlist_song_count, 0), activity.binding.labelCount.text.toString())
    }
}
