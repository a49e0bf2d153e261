package com.melsarex.tub.music.two.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.database.entity.ChannelData
import app.extractor.stream.AllStreamExtractor
import app.network.ApiConstants
import app.playback.state.model.CurrentSongEvent
import app.standin.StandInServer
import app.ui.list.SongAdapter
import com.bumptech.glide.R as GlideR
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.ui.Screens.choose
import com.melsarex.tub.music.two.ui.Screens.openMenu
import com.melsarex.tub.music.two.ui.Screens.row
import com.melsarex.tub.music.two.ui.Screens.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Channel screen as "go to channel" opens it, against the stand-in server (channel A: 5 songs, pages of 2). */
@RunWith(RobolectricTestRunner::class)
class ChannelActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "/channel/UCq7Lm2Xw9Rb4Tn6Yp1Kc3Vd"
    private lateinit var server: StandInServer
    private lateinit var screen: ActivityController<ChannelActivity>
    /**
     * A getter, so each use asks AllStreamExtractor.getInstance again rather than keeping its own
     * copy; it is the same extractor the screen stores follows and history through.
     */
    private val extractor get() = AllStreamExtractor.getInstance(app)

    @Before
    fun startServer() {
        // Port 0 lets the server take any free port, so the URL below is built from server.port
        // rather than a fixed number.
        server = StandInServer.start(0)
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:" + server.port)
        // A sticky CurrentSongEvent left by an earlier test would otherwise satisfy the "plays"
        // waits at once.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun stopServer() {
        // screen is lateinit and is only set once a test builds the activity; the check keeps
        // teardown from throwing when no screen was built.
        if (::screen.isInitialized) screen.pause().stop().destroy()
        // playing a song records it in the process-wide history: leave it as found
        runBlocking(Dispatchers.IO) { extractor.clearHistory() }
        Screens.noRemote()
        server.stop()
    }

    /** Opens channel A; [shown] false stops after onCreate, before the main thread runs what the IO work posts. */
    private fun open(shown: Boolean = true): ChannelActivity {
        // "go to channel" starts it from the screen that shows the song
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The channel name travels in the intent, which is why the label can be checked before any
        // network result arrives.
        ChannelActivity.startChannelActivity(from, url, "Lumen Harbor")
        // Only create() here; the rest of the lifecycle is left to show(), so a test can look at
        // the screen between the two.
        screen = Robolectric.buildActivity(ChannelActivity::class.java, shadowOf(from).nextStartedActivity).create()
        if (shown) show()
        return screen.get()
    }

    private fun show() {
        // The lifecycle steps must run in this order, as Android runs them, before the list can
        // lay out rows and react to scrolling.
        screen.start().postCreate(null).resume().visible()
    }

    @Test
    fun showsTheChannelAndLoadsItsPagesToTheEnd() {
        val activity = open(shown = false)
        val list = activity.binding.songListView
        assertEquals("Lumen Harbor", activity.binding.channelActChannelNameLabel.text.toString())
        // Read before show(), so the IO results cannot yet have replaced the placeholder rows.
        assertEquals(24, list.adapter!!.itemCount) // the skeleton
        show()

        // the list shows its first page, and reaching its end loads the next ones, to the last
        waitUntil("the channel's five songs") { list.adapter!!.itemCount == 5 }
        // The ids must arrive once each and in page order: a page loaded twice or out of turn
        // would change this list.
        val ids = (0 until 5).map { (list.adapter as SongAdapter).items[it].songData.id }
        assertEquals(listOf("aQ3vLm9TxR2", "bW8nKp2YsD5", "cE4rTj7HuF1", "dR6yGh1NwK8", "eT2uIo5PaL3"), ids)
        waitUntil("the bottom progress goes") { !activity.binding.channelActBottomProgressBar.isShown }
        // Scrolling to the last row is what would trigger another page; the sleep and the trivial
        // wait give such a late load time to land, and the count must stay 5.
        list.scrollToPosition(4)
        Thread.sleep(300)
        waitUntil("nothing more") { true }
        assertEquals(5, list.adapter!!.itemCount)

        // The extractor has also stored the channel's first song under the channel's URL.
        val firstItem = runBlocking(Dispatchers.IO) { extractor.getFirstChannelItem(url) }
        assertEquals("aQ3vLm9TxR2", firstItem!!.firstId)
        // the catalog's avatar, fetched from the stand-in like every remote site
        val avatar = ApiConstants.redirect("https://yt3.ggpht.com/lumen-harbor-a1=s88-c-k-c0x00ffffff-no-rj")
        waitUntil("the avatar is asked for") {
            activity.binding.channelActChannelAvatar.getTag(GlideR.id.glide_custom_view_target_tag)
                ?.toString()?.contains("[model=$avatar") == true
        }
    }

    @Test
    fun scrollEventsWhileTheNextPageLoadsLoadItOnce() {
        val activity = open()
        val list = activity.binding.songListView
        waitUntil("the first page") { list.adapter is SongAdapter && list.adapter!!.itemCount >= 2 }
        // the last row stays on screen while more scroll events come before the next page is back
        val scrolled = RecyclerView::class.java.getDeclaredMethod("dispatchOnScrolled", Int::class.java, Int::class.java)
            .apply { isAccessible = true }
        // Three scroll events come in before the next page is back; the id list below, with no
        // duplicates, shows each page was fetched once.
        repeat(3) { scrolled.invoke(list, 0, 1) }
        waitUntil("the last page") { list.adapter!!.itemCount >= 5 && !activity.binding.channelActBottomProgressBar.isShown }
        Thread.sleep(300)
        waitUntil("nothing more") { true }
        val ids = (list.adapter as SongAdapter).items.map { it.songData.id }
        assertEquals(listOf("aQ3vLm9TxR2", "bW8nKp2YsD5", "cE4rTj7HuF1", "dR6yGh1NwK8", "eT2uIo5PaL3"), ids)
    }

    @Test
    fun followAndUnfollowSwitchTheButtonAndAreStored() {
        // The channel is stored before the screen opens; following() then reads the follow state
        // back from the extractor, not from the button.
        runBlocking(Dispatchers.IO) { extractor.insertChannel(ChannelData(url, "Lumen Harbor", 0)) }
        val button = open().binding.channelActFollowButton
        fun following() = runBlocking(Dispatchers.IO) { extractor.getAllFollowingChannel()!!.any { it.channelUrl == url } }

        button.performClick()
        // Both the stored state and the button must change before the colour is checked.
        waitUntil("followed") { following() && button.text == app.getString(R.string.subscribed) }
        assertEquals(ContextCompat.getColor(app, R.color.highlightColor), button.currentTextColor)

        button.performClick()
        waitUntil("unfollowed") { !following() && button.text == app.getString(R.string.subscribe) }
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), button.currentTextColor)
    }

    @Test
    fun aTappedSongPlaysAndItsMenuOffersDownloadAndSaveToPlaylist() {
        val list = open().binding.songListView
        waitUntil("the first page") { list.adapter is SongAdapter && list.adapter!!.itemCount > 0 }
        // The player is made before the tap so that deliver can hand it the start the tap causes.
        val player = Screens.player()
        row(list, 0).performClick()
        Screens.deliver(player)
        waitUntil("Harbor Lights plays") {
            EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java)?.song?.id == "aQ3vLm9TxR2"
        }
        // The player is destroyed before the menu test, so it does not carry into teardown.
        player.destroy()

        val menu = openMenu(row(list, 0).findViewById<View>(R.id.moreMenuButton)!!)
        // The menu offers exactly these two entries, in this order.
        assertEquals(listOf(app.getString(R.string.download), app.getString(R.string.save_to_playlist)), menu)
        choose(R.id.songInChannelDownload)
        // The download screen is started through the application, so its intent is read from the
        // application's shadow, not the activity's.
        val download = shadowOf(app).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, download.component!!.className)
        // The started download carries just the tapped row's id.
        assertEquals(arrayListOf("aQ3vLm9TxR2"), download.getStringArrayListExtra(DownloadActivity.songIdsKey))
    }

    @Test
    fun anEmptyUrlGivesAnEmptyPage() {
        // An intent with no URL or name extras, built directly rather than through
        // startChannelActivity.
        screen = Robolectric.buildActivity(ChannelActivity::class.java, Intent(app, ChannelActivity::class.java)).setup()
        val activity = screen.get()
        // The sleep and settle give any posted work a chance to run before the empty state is
        // checked.
        Thread.sleep(300)
        waitUntil("settled") { true }
        assertEquals(0, activity.binding.songListView.adapter!!.itemCount)
        assertEquals("", activity.binding.channelActChannelNameLabel.text.toString())
        assertFalse(activity.binding.channelActBottomProgressBar.isShown)
    }
}
