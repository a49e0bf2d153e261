/*
 * Checks HistoryActivity under Robolectric by first playing songs through the PlayMusicService
 * controller so they land in the process-wide history, then opening the screen and checking its
 * list, title count, empty view and menus. setUp starts a StandInServer on a free port, points
 * ApiConstants.REMOTE_URL_PROPERTY at it, drops sticky EventBus events, empties the stored history
 * and then builds the player. tearDown destroys the screen and player, empties the history again
 * and stops the server. Most checks poll through waitUntil because the list fills asynchronously,
 * and the history getter reads storage directly so the screen can be compared with what was saved.
 */
package com.melsarex.tub.music.two.ui

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ad.open.AdConfig
import app.config2.model.StreamData
import app.download.cache.StreamDataHelper
import app.network.ApiConstants
import app.playback.state.model.CurrentSongEvent
import app.standin.StandInServer
import app.ui.list.SongAdapter
import app.extractor.stream.AllStreamExtractor
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.ui.Screens.choose
import com.melsarex.tub.music.two.ui.Screens.deliver
import com.melsarex.tub.music.two.ui.Screens.openMenu
import com.melsarex.tub.music.two.ui.Screens.row
import com.melsarex.tub.music.two.ui.Screens.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.util.Properties

/** The History screen over songs played through the player, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    private lateinit var player: ServiceController<PlayMusicService>
    private lateinit var screen: ActivityController<HistoryActivity>
    /**
     * A getter, not a stored value, so each read blocks on the IO dispatcher and queries storage
     * afresh; a waitUntil condition that uses it sees new state on every poll.
     */
    private val history get() = runBlocking(Dispatchers.IO) { StreamDataHelper.getInstance(app).getAllHistoryData().map { it.tubeId } }

    @Before
    fun setUp() {
        // Port 0 lets the server pick any free port, which is then read back through server.port
        // to build the remote URL.
        server = StandInServer.start(0)
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:" + server.port)
        // A sticky CurrentSongEvent left by an earlier test would let play's wait pass at once
        // when it carries the same id.
        EventBus.getDefault().removeAllStickyEvents()
        // Starting from an empty history is what makes the exact counts such as History (2) hold.
        runBlocking(Dispatchers.IO) { AllStreamExtractor.getInstance(app).clearHistory() }
        player = Screens.player()
    }

    @After
    fun tearDown() {
        // screen is only assigned in open(), so a test that fails before opening the screen skips
        // this step instead of hitting an uninitialized lateinit.
        if (::screen.isInitialized) screen.pause().stop().destroy()
        player.destroy()
        // the history is process-wide: leave it as found
        runBlocking(Dispatchers.IO) { AllStreamExtractor.getInstance(app).clearHistory() }
        Screens.noRemote()
        server.stop()
    }

    /**
     * The id fills the first and third fields and the watch URL's v parameter, with a duration of
     * "60" and empty last two fields.
     */
    private fun song(id: String) = StreamData(id, "https://www.youtube.com/watch?v=$id", id, "60", "", "")

    /**
     * Each id is played and confirmed through its sticky CurrentSongEvent before the next starts,
     * so history records them in call order: play("a", "b") leaves b as the newest.
     */
    private fun play(vararg ids: String) = ids.forEach { id ->
        PlayMusicService.playSong(app, song(id))
        deliver(player)
        waitUntil("$id plays") { EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java)?.song?.id == id }
    }

    private fun open(): HistoryActivity {
        // setup() takes the activity through create, start and resume; keeping the controller in
        // screen lets tearDown run the rest of the lifecycle.
        screen = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        return screen.get()
    }

    /**
     * Null until the adapter is a SongAdapter, so a waitUntil that compares with a list stays
     * false until the list has loaded.
     */
    private fun HistoryActivity.ids() = (binding.songListView.adapter as? SongAdapter)?.items?.map { it.songData.id }

    private fun HistoryActivity.title() = baseBinding.baseTitle.text.toString()

    @Test
    fun showsThePlayedSongsNewestFirstAndAPullReloads() {
        // The songs are played oldest to newest, so the screen is expected to show them reversed.
        play("aQ3vLm9TxR2", "fY9iOp3AsZ4")
        val activity = open()
        waitUntil("two songs") { activity.ids() == listOf("fY9iOp3AsZ4", "aQ3vLm9TxR2") }
        assertEquals("History (2)", activity.title())
        // After newest-first ordering, row 1 holds aQ3vLm9TxR2, and the test expects it to show
        // under the title Harbor Lights.
        assertEquals("Harbor Lights", row(activity.binding.songListView, 1)
            .findViewById<TextView>(R.id.songTile)!!.text.toString())
        assertEquals(View.GONE, activity.binding.emptyImageContainer.visibility)

        play("hI5pAs8DfC0")
        // The private mListener is read by reflection so onRefresh can be called as a finished
        // pull would call it, with no drag simulated.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(activity.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("three songs") { activity.ids() == listOf("hI5pAs8DfC0", "fY9iOp3AsZ4", "aQ3vLm9TxR2") }
        assertEquals("History (3)", activity.title())
    }

    @Test
    fun withTheFeatureSwitchOffShowsTheEmptyView() {
        play("aQ3vLm9TxR2")
        // AdConfig's private values Properties is the settings object the screen reads, and
        // "enabled" is set to false on it directly.
        val field = AdConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
        val settings = field.get(AdConfig.getInstance()) as Properties
        // The clone is taken before the change, so the finally block can put the unchanged
        // settings back on the shared singleton even when an assertion fails.
        val before = settings.clone() as Properties
        settings.setProperty("enabled", "false")
        try {
            val activity = open()
            waitUntil("the empty view") { activity.binding.emptyImageContainer.visibility == View.VISIBLE }
            // A song was played, yet the count is 0, so with the switch off the screen lists
            // nothing.
            assertEquals("History (0)", activity.title())
        } finally {
            field.set(AdConfig.getInstance(), before)
        }
    }

    @Test
    fun aTappedSongPlaysAndASongsMenuActs() {
        play("aQ3vLm9TxR2", "fY9iOp3AsZ4")
        val activity = open()
        val list = activity.binding.songListView
        waitUntil("two songs") { activity.ids()?.size == 2 }
        // Row 1 is the older song, aQ3vLm9TxR2, and tapping it should make the player play it
        // again.
        row(list, 1).performClick()
        deliver(player)
        waitUntil("Harbor Lights plays again") {
            EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java)?.song?.id == "aQ3vLm9TxR2"
        }

        // Row 0 is the newest song, fY9iOp3AsZ4; its menu must list these four entries in this
        // order.
        val menu = openMenu(row(list, 0).findViewById<View>(R.id.moreMenuButton)!!)
        assertEquals(listOf(R.string.save_to_playlist, R.string.remove_from_history, R.string.go_to_channel, R.string.download)
            .map { app.getString(it) }, menu)
        choose(R.id.gotoChannelFromHistory)
        // nextStartedActivity takes the intent off the queue, so each later read sees only the
        // intent started by the choice just made.
        val channel = shadowOf(activity).nextStartedActivity
        assertEquals(ChannelActivity::class.java.name, channel.component!!.className)
        assertEquals("Copper Atlas", channel.extras!!.getString("channel.in.channel.name.ex.key"))
        choose(R.id.downloadItemFromHistory)
        // Downloading from a row sends only that row's id.
        assertEquals(arrayListOf("fY9iOp3AsZ4"),
            shadowOf(activity).nextStartedActivity.getStringArrayListExtra(DownloadActivity.songIdsKey))

        choose(R.id.removeItemFromHistory)
        // Both the screen and storage must drop the removed song before the wait ends.
        waitUntil("the row goes") { activity.ids() == listOf("aQ3vLm9TxR2") && history == listOf("aQ3vLm9TxR2") }
        assertEquals("History (1)", activity.title())
    }

    @Test
    fun theScreensMenuDownloadsAllAndClears() {
        play("aQ3vLm9TxR2", "fY9iOp3AsZ4")
        val activity = open()
        waitUntil("two songs") { activity.ids()?.size == 2 }
        val bar = activity.baseBinding.baseTopBar
        // The last child of the top bar is taken as the screen's menu button.
        val menu = openMenu(bar.getChildAt(bar.childCount - 1))
        assertEquals(listOf(app.getString(R.string.clear_history), app.getString(R.string.download_all)), menu)

        choose(R.id.historyActDownloadAll)
        // Download all sends every listed id in the screen's newest-first order.
        assertEquals(arrayListOf("fY9iOp3AsZ4", "aQ3vLm9TxR2"),
            shadowOf(activity).nextStartedActivity.getStringArrayListExtra(DownloadActivity.songIdsKey))

        choose(R.id.historyActClearHistory)
        // An emptyList match needs the adapter to be present and empty, because ids() returns null
        // while there is no adapter.
        waitUntil("an empty history") { activity.ids() == emptyList<String>() && history.isEmpty() }
        assertEquals(View.VISIBLE, activity.binding.emptyImageContainer.visibility)
        assertEquals("History (0)", activity.title())
    }
}
