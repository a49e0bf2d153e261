/*
 * Checks HomeActivity's sections (device songs, followed channels, playlists, tools, the update
 * notice and the native ad), with each test starting the app through AppStartTest.startApp and
 * acting only through Home's views. DeviceLibrary is registered as the MediaStore provider, so the
 * device list is built from the files deviceSongs writes. Database state is seeded or cleared
 * through AllStreamExtractor on the IO dispatcher, either before Home opens or before a reload is
 * triggered. What Home sends out is read from Robolectric's shadows (started activities and
 * services, activities started for a result, and permission requests), while idleUntil waits for
 * the asynchronous loads to settle.
 */
package com.melsarex.tub.music.two.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ad.open.AppSettings
import app.playlist.bottom.BottomPlaylistView
import app.config.BuildConfig
import app.database.entity.ChannelAvatar
import app.database.entity.ChannelData
import app.config2.model.StreamData
import app.extractor.stream.AllStreamExtractor
import app.network.ApiConstants
import com.bumptech.glide.R as GlideR
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.play_music.PlayMusicServiceTest.DeviceLibrary
import com.melsarex.tub.music.two.ui.AppStartTest.Companion.idleUntil
import com.melsarex.tub.music.two.ui.AppStartTest.Companion.shownTexts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lib.music.core.common.shared.screen.playlist.OpenPlaylistDetailsContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowResources
import java.io.File
import java.io.InputStream
import java.util.UUID

/** Home's jobs, each from the app's start (AppStartTest.startApp), driven through Home's views. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The settings file as shipped, but naming a version newer than the app's. */
    @Implements(Resources::class)
    class NewerVersionSettings : ShadowResources() {
        // The id is ignored, so while this shadow is active every raw resource opened reads the
        // shipped ad_config.properties, with latest_version_code raised to one past
        // BuildConfig.VERSION_CODE; a VERSION_CODE of 41 becomes 42. Only the test annotated with
        // @Config uses it.
        @Implementation
        protected fun openRawResource(id: Int): InputStream =
            File("src/main/res/raw/ad_config.properties").readText()
                .replace(Regex("latest_version_code=\\d+"), "latest_version_code=${BuildConfig.VERSION_CODE + 1}")
                .byteInputStream()
    }

    @Before
    fun setUp() {
        // DeviceLibrary.paths outlives a single test, so paths left from an earlier test would
        // otherwise show up as device songs.
        DeviceLibrary.paths.clear()
        // Registering under MediaStore.AUTHORITY makes Home's media queries reach DeviceLibrary.
        Robolectric.setupContentProvider(DeviceLibrary::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Runs the block with the shared extractor as its receiver and blocks until it finishes, so
     * seeded data is in place before the next line.
     */
    private fun <T> io(block: suspend AllStreamExtractor.() -> T): T =
        runBlocking(Dispatchers.IO) { AllStreamExtractor.getInstance(app).block() }

    /** [count] audio files on the device, in the media store. */
    private fun deviceSongs(count: Int): List<String> =
        (1..count).map { File(app.filesDir, "song $it.mp3").apply { writeText("x") }.path }
            .also { DeviceLibrary.paths.addAll(it) }

    /**
     * Storage is granted unless the test asks otherwise; the cast fails if the app's start does
     * not end on Home.
     */
    private fun home(storageAllowed: Boolean = true): HomeActivity {
        if (storageAllowed) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return AppStartTest.startApp() as HomeActivity
    }

    /**
     * takeIf { it } turns a false check into null, so the wait does not end while neither the
     * empty image nor a row is showing.
     */
    private fun HomeActivity.playlistsLoaded() =
        idleUntil("the playlists are loaded") { (binding.playlistEmptyImage.isShown || binding.playlistListView.childCount > 0).takeIf { it } }

    /**
     * Only attached children are searched, so a row must be laid out to be found, and the first
     * child whose shown texts contain the text is returned.
     */
    private fun RecyclerView.row(text: String): View = idleUntil("a row shows $text") {
        (0 until childCount).map { getChildAt(it) }.firstOrNull { text in shownTexts(it) }
    }

    /**
     * Every child must contain a TextView with this id, or findViewById returns null and the call
     * throws.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * Channels are unfollowed by inserting each followed one again with followingState 0, not by
     * deleting them.
     */
    private fun noFollowedChannels() = io { getAllFollowingChannel()?.forEach { insertChannel(it.copy(followingState = 0)) } }

    private fun noPlaylists() = io { getAllPlaylist().forEach { deletePlaylist(it.id.toString()) } }

    /** The songs of the play request Home sent to the player. */
    private fun playRequest(): List<StreamData> {
        // Waits for Home to start a service, then checks that it went to PlayMusicService.
        val intent = idleUntil("Home asks the player to play") { shadowOf(app).nextStartedService }
        assertEquals(PlayMusicService::class.java.name, intent.component!!.className)
        // The extras must hold exactly one Bundle, and that Bundle exactly one ArrayList; single()
        // throws otherwise, and each element is cast to StreamData.
        val bundle = intent.extras!!.let { e -> e.keySet().map { e.get(it) } }.filterIsInstance<Bundle>().single()
        return bundle.keySet().map { bundle.get(it) }.filterIsInstance<ArrayList<*>>().single().map { it as StreamData }
    }

    /** Returns to Home from the screen it opened for a result. */
    private fun HomeActivity.comeBackFrom(screen: Class<*>) {
        // receiveResult with RESULT_CANCELED hands the result back to Home, which runs Home's
        // return path without the other screen ever running.
        val opened = shadowOf(this).nextStartedActivityForResult
        assertEquals(screen.name, opened.intent.component!!.className)
        shadowOf(this).receiveResult(opened.intent, android.app.Activity.RESULT_CANCELED, null)
    }

    @Test
    fun storageAllowedLists20RandomDeviceSongs() {
        // 25 files exist, but 20 are expected; distinct titles that all come from the written file
        // names mean no duplicates and no foreign entries.
        val paths = deviceSongs(25)
        val home = home()
        val list = home.binding.itemInDeviceListView
        idleUntil("the device songs are listed") { list.adapter!!.itemCount.takeIf { it == 20 } }
        assertEquals(View.GONE, home.binding.buttonRequestStoragePermission.visibility)
        val titles = list.texts(R.id.songTile)
        assertEquals(20, titles.toSet().size)
        assertTrue(paths.map { File(it).name }.containsAll(titles))
    }

    @Test
    fun storageDeniedShowsTheButtonOpensTheAppSettingsAndTheButtonAsksAgain() {
        deviceSongs(2)
        val home = home(storageAllowed = false)
        // With no grant, Home asks for storage permission on start.
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Robolectric does not answer permission requests, so the denial is delivered by hand.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil("the grant button shows") { home.binding.buttonRequestStoragePermission.isShown.takeIf { it } }
        // After the denial, Home is expected to have opened the app's details page in system
        // settings, with no device songs listed.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).nextStartedActivity.action)
        assertEquals(0, home.binding.itemInDeviceListView.adapter!!.itemCount)

        home.binding.buttonRequestStoragePermission.performClick()
        // A click must issue a new request, which is why the check compares identity with the
        // first one.
        assertTrue(shadowOf(home).lastRequestedPermission !== request)
    }

    @Test
    fun followedChannelsNewestFirstHiddenWhenNoneAndPullToRefreshReloadsThem() {
        noFollowedChannels()
        val home = home()
        home.playlistsLoaded()
        // With no followed channels, both the label and the list are GONE.
        assertEquals(View.GONE, home.binding.channelLabel.visibility)
        assertEquals(View.GONE, home.binding.channelListView.visibility)

        io {
            insertChannel(ChannelData("/channel/older", "Older channel", 1))
            insertChannel(ChannelData("/channel/newer", "Newer channel", 1))
            // The channel with followingState 0 must not be listed, so the list is expected to
            // hold two rows.
            insertChannel(ChannelData("/channel/unfollowed", "Unfollowed channel", 0))
            StreamDetailsDataBase.getInstance(app)!!.channelAvatarUrlDao.insert(ChannelAvatar("/channel/newer", "https://yt3.ggpht.com/newer"))
        }
        // The swipe layout is pulled after seeding because Home has already loaded; the pull is
        // what makes it read the new channels.
        home.binding.swipeLayout.pull()
        val list = home.binding.channelListView
        idleUntil("the channels are listed") { list.takeIf { it.childCount == 2 } }
        // The refresh must also turn the spinner off, which pull() turned on.
        idleUntil("the spinner stops") { (!home.binding.swipeLayout.isRefreshing).takeIf { it } }
        assertTrue(home.binding.channelLabel.isShown)
        // The channel inserted last is listed first.
        assertEquals(listOf("Newer channel", "Older channel"), list.texts(R.id.channelNameLabel))
        // The Glide target tag of the first row's avatar view must show a request whose model is
        // the URL as rewritten by ApiConstants.redirect, not the stored one.
        val avatar = ApiConstants.redirect("https://yt3.ggpht.com/newer")
        idleUntil("the row asks for its channel's avatar") {
            list.getChildAt(0).findViewById<View>(R.id.channelAvatarImageView).getTag(GlideR.id.glide_custom_view_target_tag)
                ?.toString()?.takeIf { "[model=$avatar" in it }
        }

        // The opened ChannelActivity must carry the channel's path and name among its extras; the
        // key names are not checked.
        list.getChildAt(0).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ChannelActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.extras!!.keySet().map { opened.extras!!.get(it) }.containsAll(listOf("/channel/newer", "Newer channel")))
    }

    @Test
    fun searchAndShowAllOpenTheirScreensAndComingBackReloadsChannelsPlaylistsAndTheAdOncePerMinute() {
        noFollowedChannels()
        noPlaylists()
        val home = home()
        home.playlistsLoaded()
        assertTrue(home.binding.playlistEmptyImage.isShown)
        assertEquals(home.getString(R.string.play_list), home.binding.playlistLabel.text.toString())

        io {
            insertChannel(ChannelData("/channel/new", "New channel", 1))
            createPlaylist("First")
            createPlaylist("Second")
        }
        home.binding.searchButton.performClick()
        // The ad view is set to VISIBLE by hand, so the next return can show whether Home reloaded
        // the ad and hid it.
        home.binding.maxNativeAdView.visibility = View.VISIBLE
        // Returning from Search must reload playlists and channels seeded after Home opened.
        home.comeBackFrom(SearchActivity::class.java)
        home.binding.playlistListView.row("Second")
        // Newest playlist first, and the label gains the count in parentheses.
        assertEquals(listOf("Second", "First"), home.binding.playlistListView.texts(R.id.playlistSongTitle))
        assertEquals(home.getString(R.string.play_list) + " (2)", home.binding.playlistLabel.text.toString())
        assertFalse(home.binding.playlistEmptyImage.isShown)
        assertEquals(listOf("New channel"), home.binding.channelListView.texts(R.id.channelNameLabel))
        // Within a minute of the last ad, coming back loads none.
        assertEquals(View.VISIBLE, home.binding.maxNativeAdView.visibility)

        // A minute later, coming back loads one (the ads stand-in fills none, so the view goes).
        HomeActivity::class.java.getDeclaredField("mLastTimeToShowNative").apply { isAccessible = true }
            .setLong(home, System.currentTimeMillis() - 61_000)
        // Show-all opens DeviceActivity, giving a second return path that is tried after the last
        // ad time was set 61 seconds back.
        home.binding.buttonShowAllDevice.performClick()
        home.comeBackFrom(DeviceActivity::class.java)
        idleUntil("the ad is reloaded") { (home.binding.maxNativeAdView.visibility == View.GONE).takeIf { it } }
    }

    @Test
    fun playAllPlaysThePlaylistsSongsLookedUpByTheirSongIds() {
        // A random name keeps rows left by earlier tests in the shared database from matching.
        val name = "Playlist " + UUID.randomUUID()
        // Each id starts with "ida" or "idb" followed by a UUID; the paths are /music/a.mp3 and
        // /music/b.mp3.
        val songs = listOf("a", "b").map { StreamData("id$it" + UUID.randomUUID(), "/music/$it.mp3", "Song $it", "60", "", "artist") }
        io {
            // The songs are saved before they are added to the playlist, so play all can find them
            // by their song ids.
            songs.forEach { saveStreamData(it) }
            val id = createPlaylist(name).toString()
            songs.forEach { insertItemToPlaylist(id, it) }
        }
        val home = home()
        val row = home.binding.playlistListView.row(name)
        // The row must show the count string formatted with 2.
        assertTrue(home.getString(R.string.playlist_song_count, 2) in shownTexts(row))
        row.findViewById<View>(R.id.buttonPlayAll).performClick()
        // The request must hold the songs in insertion order, compared by tubeId.
        assertEquals(songs.map { it.tubeId }, playRequest().map { it.tubeId })
    }

    @Test
    fun aPlaylistOpensItsDetailsAndItsRowReloadsOnReturn() {
        val name = "Playlist " + UUID.randomUUID()
        val id = io { createPlaylist(name) }.toString()
        val home = home()
        home.binding.playlistListView.row(name).performClick()
        val opened = shadowOf(home).nextStartedActivityForResult
        // The details screen is opened for a result, with the id and name under the contract's
        // keys.
        assertEquals(id, opened.intent.getStringExtra(OpenPlaylistDetailsContract.keys.idKey))
        assertEquals(name, opened.intent.getStringExtra(OpenPlaylistDetailsContract.keys.nameKey))

        // Inserting with the same id renames the playlist; the RESULT_OK return must make Home
        // reload the row under its new name.
        io { insertPlaylist(id.toInt(), "$name renamed") }
        shadowOf(home).receiveResult(opened.intent, android.app.Activity.RESULT_OK, null)
        home.binding.playlistListView.row("$name renamed")
    }

    @Test
    fun toolsOpenHistoryDownloadedFeedbackAndSettings() {
        // Clearing the rated flag makes the first Feedback tap show the rating dialog.
        AppSettings.getInstance().setAppRated(false)
        val home = home()
        val tools = home.binding.toolListView
        // The tools are in this order, so index 2 is Feedback and index 3 is Settings.
        assertEquals(listOf("History", "Downloaded", "Feedback", "Settings"), tools.texts(R.id.title))

        tools.getChildAt(0).performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        tools.getChildAt(1).performClick()
        assertEquals(DownloadedActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        tools.getChildAt(3).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Not rated yet: the rating dialog; once rated: the store page.
        tools.getChildAt(2).performClick()
        // Feedback before rating shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(home).nextStartedActivity)
        AppSettings.getInstance().setAppRated(true)
        tools.getChildAt(2).performClick()
        // Once rated, Feedback opens the store page for this package.
        assertEquals("market://details?id=${app.packageName}", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    @Config(shadows = [NewerVersionSettings::class])
    fun aNewerVersionInTheSettingsShowsTheNoticeAndTheUpdateButton() {
        val home = home()
        idleUntil("the update button shows") { home.binding.updateNowButton.isShown.takeIf { it } }
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        // The notice must show the new_version text, a line break and then the version name 2.0.9.
        assertTrue(home.getString(R.string.new_version) + "\n2.0.9" in shownTexts(notice.window!!.decorView))
        home.binding.updateNowButton.performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun aDeviceSongPlaysOnTapAndItsMenuDeletesItOrAddsItToAPlaylist() {
        val paths = deviceSongs(2)
        val home = home()
        val list = home.binding.itemInDeviceListView
        idleUntil("the device songs are listed") { list.takeIf { it.childCount == 2 } }
        // The order of device songs on screen is not fixed, so the path is found from the shown
        // title instead of being assumed.
        val first = list.texts(R.id.songTile)[0]
        val path = paths.single { File(it).name == first }

        list.getChildAt(0).performClick()
        // The play request carries the tapped file's path.
        assertEquals(listOf(path), playRequest().map { it.path })

        list.getChildAt(0).findViewById<View>(R.id.moreMenuButton).performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // performIdentifierAction runs the delete item as a tap on it would.
        menu.menu.performIdentifierAction(R.id.deviceMenuDelete, 0)
        idleUntil("the row is gone") { list.takeIf { it.adapter!!.itemCount == 1 } }
        // The file must be gone from disk and its row from the list.
        assertFalse(File(path).exists())
        assertFalse(first in list.texts(R.id.songTile))

        val other = list.texts(R.id.songTile).single()
        list.getChildAt(0).findViewById<View>(R.id.moreMenuButton).performClick()
        // Adding to a playlist attaches a BottomPlaylistView as the last child of the content
        // view, which must show the song.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.deviceMenuAddToPlayList, 0)
        val content = home.findViewById<ViewGroup>(android.R.id.content)
        val sheet = content.getChildAt(content.childCount - 1) as BottomPlaylistView
        assertTrue(other in shownTexts(sheet))
    }

    @Test
    fun aDeviceSongWhoseFileIsNotDeletedStaysListed() {
        // a folder with something in it is not deleted
        val kept = File(app.filesDir, "song 1.mp3").apply { mkdirs(); File(this, "part").writeText("") }
        // The listed path is a folder with a file inside, so deleting it fails.
        DeviceLibrary.paths.add(kept.path)
        val list = home().binding.itemInDeviceListView
        idleUntil("the device song is listed") { list.takeIf { it.childCount == 1 } }
        list.getChildAt(0).findViewById<View>(R.id.moreMenuButton).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.deviceMenuDelete, 0)
        // After a failed delete, both the folder and its row remain.
        assertTrue(kept.exists())
        assertEquals(1, list.adapter!!.itemCount)
    }
}

/** A pull on the list: the spinner starts and the layout calls its refresh listener, as at the end of a drag. */
private fun SwipeRefreshLayout.pull() {
    // The private mListener is read by reflection; isRefreshing is set before onRefresh so the
    // spinner state matches a real pull.
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this)
    isRefreshing = true
    (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
