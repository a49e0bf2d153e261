/*
 * Drives SearchActivity under Robolectric against two device songs served through DeviceLibrary
 * and a local StandInServer for remote requests. setUp fills the song list, registers the provider
 * and seeds the saved search texts. Each test then calls open(), acts on the input field or the
 * rows, and polls with waitFor, because suggestions and results come from background work that
 * shows up only once the main looper is run. suggestions() and results() read the list only while
 * its adapter is of the matching kind, so a poll keeps failing until that stage is on screen.
 */
package com.melsarex.tub.music.two.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.download.cache.StreamDataHelper
import app.extractor.stream.AllStreamExtractor
import app.playlist.bottom.BottomPlaylistView
import app.ui.binding.ItemSearchSuggestTextBinding
import app.ui.binding.ItemSongBinding
import app.ui.list.SongAdapter
import app.ui.list.SuggestAdapter
import app.standin.StandInServer
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.play_music.PlayMusicServiceTest.DeviceLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

/** The Search screen's jobs, from its start, on device songs in Robolectric's MediaStore and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var screen: SearchActivity

    @Before
    fun setUp() {
        // Port 0 is passed to start, and getPort() on the next line reads back the port the server
        // really listens on.
        server = StandInServer.start(0)
        System.setProperty("tub.remote.url", "http://127.0.0.1:" + server.getPort())
        // DeviceLibrary.paths is static and outlives a test, so the two songs below would pile up
        // again on every run without this clear.
        DeviceLibrary.paths.clear()
        // Registers DeviceLibrary under the MediaStore authority, so the app's MediaStore queries
        // for device songs are answered from paths.
        Robolectric.setupContentProvider(DeviceLibrary::class.java, MediaStore.AUTHORITY)
        for (name in listOf("Lovely Day.mp3", "Other Song.mp3")) {
            // The files are written empty only so that they exist on disk; their titles come from
            // the file names, e.g. "Lovely Day.mp3".
            DeviceLibrary.paths.add(File(app.filesDir, name).apply { writeText("") }.absolutePath)
        }
        runBlocking(Dispatchers.IO) {
            // the databases are process-wide: this screen's saved texts only
            AllStreamExtractor.getInstance(app).clearSearchHistory()
            // Inserted before "rock", so with newest first the screen lists "rock" above "harbor
            // lights".
            StreamDataHelper.getInstance(app).insertSearchQuery("harbor lights")
            StreamDataHelper.getInstance(app).insertSearchQuery("rock")
        }
    }

    @After
    fun tearDown() {
        server.stop()
        // Leaves the remote setting on a closed local port, so a later test can't reach this
        // stopped server by accident.
        Screens.noRemote()
    }

    private fun open() {
        // setup() takes the activity through create, start and resume; the saved texts load
        // afterwards, hence the wait.
        screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor("the saved texts") { suggestions().isNotEmpty() }
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, so roughly five seconds or
     * more before the test fails; idle() runs only main-thread work that is already queued, and
     * the sleep gives background threads time to post theirs.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting until $what")
    }

    private val list: RecyclerView get() = screen.binding.searchListView

    /** The rows on screen, laid out as the user sees them. */
    private fun rows(): List<View> {
        // Robolectric gives the list no real size, so an exact 1000 by 4000 pixel pass is forced
        // to make each row that fits a child; rows beyond 4000 pixels would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun suggestions(): List<String> {
        // Gives an empty list while results or the loading skeleton show, so a wait on suggestions
        // keeps polling.
        if (list.adapter !is SuggestAdapter) return emptyList()
        return rows().map {
            val row = ItemSearchSuggestTextBinding.bind(it)
            // A saved text reads e.g. "rock (saved)" because its history icon is visible; an
            // online one such as "Midnight Ferry" has no suffix.
            row.inQueryLabel.text.toString() + if (row.historyIcon.visibility == View.VISIBLE) " (saved)" else ""
        }
    }

    private fun results(): List<String> =
        if (list.adapter !is SongAdapter) emptyList() else rows().map { ItemSongBinding.bind(it).songTile.text.toString() }

    /**
     * setText fires the field's text watchers just as typing would.
     */
    private fun type(text: String) = screen.binding.inputQueryEditText.setText(text)

    private fun search(text: String) {
        type(text)
        // Sends the keyboard's search action to the field's editor action listener, as pressing
        // search on the keyboard does.
        screen.binding.inputQueryEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun opensWithTheBannerTheKeyboardAndTheSavedTextsNewestFirst() {
        open()
        assertEquals(listOf("rock (saved)", "harbor lights (saved)"), suggestions())
        assertTrue(shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        assertTrue(screen.binding.inputQueryEditText.hasFocus())
        assertEquals(1, screen.binding.bannerContainer.childCount)
    }

    @Test
    fun typingSuggestsSavedAndOnlineTextsOnceAndAnEmptyFieldTheSavedAgain() {
        open()
        type("harbor")
        // Equality with a one-element list also fails if the same text comes back twice.
        waitFor("the online suggestions") { suggestions() == listOf("harbor lights (saved)") }
        type("ferry")
        waitFor("the online suggestions") { suggestions() == listOf("Midnight Ferry") }
        type("")
        waitFor("the saved texts") { suggestions() == listOf("rock (saved)", "harbor lights (saved)") }
    }

    @Test
    fun searchListsTheDeviceSongsWhoseTitleHoldsTheTextWithTheSkeletonMeanwhile() {
        open()
        search("LOVE")
        // Checked right after the search, before idling: neither adapter is set yet, which is the
        // skeleton stage.
        assertTrue(list.adapter !is SuggestAdapter && list.adapter !is SongAdapter)
        // "LOVE" must match "Lovely Day.mp3" regardless of case, while "Other Song.mp3" stays out.
        waitFor("the results") { results() == listOf("Lovely Day.mp3") }
    }

    @Test
    fun noMatchSaysNoResultOnlineAndNoInternetConnectionOffline() {
        open()
        search("nothing like it")
        waitFor("the message") { screen.binding.emptyImageContainer.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_result), screen.binding.notifylabel.text.toString())

        // A null active network makes the device look offline, so the same empty result now gives
        // the no-connection text.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        search("still nothing")
        waitFor("the message") { screen.binding.notifylabel.text.toString() == app.getString(R.string.no_internet_connection) }
    }

    @Test
    fun aLinkIsNotSearched() {
        open()
        search("https://www.youtube.com/watch?v=lovely")
        // With nothing to wait for, the test sleeps and idles once to give any wrongly started
        // search a chance to swap the adapter.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.adapter is SuggestAdapter)
    }

    @Test
    fun theArrowFillsTheFieldTheSuggestionSearchesAndClearAndBackWork() {
        open()
        // Row 0 is "rock", since saved texts come newest first.
        ItemSearchSuggestTextBinding.bind(rows()[0]).editIcon.performClick()
        assertEquals("rock", screen.binding.inputQueryEditText.text.toString())
        assertTrue(list.adapter is SuggestAdapter)

        screen.binding.icClose.performClick()
        assertEquals("", screen.binding.inputQueryEditText.text.toString())
        waitFor("the saved texts") { suggestions().size == 2 }

        // Added after the screen opened, so it shows that the search reads the device library at
        // search time.
        DeviceLibrary.paths.add(File(app.filesDir, "rock anthem.mp3").apply { writeText("") }.absolutePath)
        rows()[0].performClick()
        waitFor("the results") { results() == listOf("rock anthem.mp3") }

        screen.binding.icBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aTappedResultPlays() {
        open()
        search("lovely")
        waitFor("the results") { results().size == 1 }
        rows()[0].performClick()
        // Reads the intent the tap sent to start PlayMusicService.
        val intent = shadowOf(app).nextStartedService
        assertEquals(PlayMusicService::class.java.name, intent.component!!.className)
        // The queue is a serialized list inside a bundle; its first entry is the tapped song.
        val queue = intent.getBundleExtra("bundle_key")!!.getSerializable("video_data_key") as ArrayList<*>
        assertEquals("Lovely Day.mp3", (queue[0] as app.config2.model.StreamData).title)
    }

    @Test
    fun aResultsMenuDownloadsSavesToAPlaylistAndGoesToTheChannel() {
        open()
        search("lovely")
        waitFor("the results") { results().size == 1 }
        val path = File(app.filesDir, "Lovely Day.mp3").absolutePath
        // Reopens the row's menu before each choice, so each item is picked on a fresh popup.
        fun choose(id: Int) {
            ItemSongBinding.bind(rows()[0]).moreMenuButton.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        }

        choose(R.id.normalOnlineMenuDownload)
        val download = shadowOf(app).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, download.component!!.className)
        // A device song is passed to DownloadActivity by its file path.
        assertEquals(arrayListOf(path), download.getStringArrayListExtra(DownloadActivity.songIdsKey))

        choose(R.id.normalOnlineMenuSaveToPlayList)
        // The playlist sheet is expected as the last child added to the activity's content view.
        val sheet = screen.findViewById<android.view.ViewGroup>(android.R.id.content).let { it.getChildAt(it.childCount - 1) }
        assertTrue(sheet is BottomPlaylistView)
        assertEquals("Lovely Day.mp3", (sheet as BottomPlaylistView).binding.songTitle.text.toString())

        choose(R.id.normalOnlineMenuGotoChannel)
        val channel = shadowOf(app).nextStartedActivity
        assertEquals(ChannelActivity::class.java.name, channel.component!!.className)
        // Sorting the keys fixes the order; both extras must hold the text "artist".
        assertEquals(listOf("artist", "artist"), channel.extras!!.keySet().sorted().map { channel.extras!!.getString(it) })
    }
}
