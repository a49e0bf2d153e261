/*
 * Drives NowPlayingActivity against a real PlayMusicService built by Robolectric, with the state
 * read from EventBus sticky events. playList sends songs to the service and waitFor delivers the
 * app's start intents to it while running the main looper, until a condition such as current() or
 * playing() holds. The screen is opened either with the intent behind the playback notification's
 * tap or with a plain one, as the mini player does. Every built screen goes into screens so
 * tearDown can close it before the service is destroyed.
 */
package com.melsarex.tub.music.two.ui.now_playing_act

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config2.model.StreamData
import app.playback.state.ControlAction
import app.playback.state.RepeatMode
import app.playback.state.model.CurrentSongEvent
import app.playback.state.model.NowPlayingListEvent
import app.playback.state.model.PlayingStateEvent
import app.playback.state.model.PlaybackNotifier
import app.playlist.bottom.BottomPlaylistView
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.ui.ChannelActivity
import com.melsarex.tub.music.two.ui.DownloadActivity
import com.melsarex.tub.music.two.ui.HomeActivity
import org.greenrobot.eventbus.EventBus
import com.melsarex.tub.music.two.ui.Screens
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.util.DataSource

/** The player screen opened as the notification and the mini player open it, over a list of device songs. */
@RunWith(RobolectricTestRunner::class)
class NowPlayingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default bus is shared by the whole process, which is why setUp clears its sticky events.
     */
    private val bus = EventBus.getDefault()
    private lateinit var service: ServiceController<PlayMusicService>
    /**
     * Holds each opened screen so tearDown can close all of them.
     */
    private val screens = ArrayList<ActivityController<NowPlayingActivity>>()

    @Before
    fun setUp() {
        // A CurrentSongEvent or PlayingStateEvent left from an earlier test would satisfy this
        // test's waits before its own song plays.
        bus.removeAllStickyEvents()
        // The repeat mode is static; starting from ALL makes the repeat test's three taps read
        // ONE, NONE, ALL.
        PlayMusicService.setRepeatMode(RepeatMode.ALL)
        // Each song lasts 100 000 ms and is ready with no delay, so none ends and moves on while a
        // test runs.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100_000, 0) }
        // Only created; start intents reach it through waitFor.
        service = Robolectric.buildService(PlayMusicService::class.java).create()
    }

    @After
    fun tearDown() {
        screens.forEach { it.close() }
        service.destroy()
    }

    /**
     * Both the id and the url are "/music/a.mp3" for "a", so current() compares against that path;
     * the subtitle shows "artist a".
     */
    private fun song(name: String) = StreamData("/music/$name.mp3", "/music/$name.mp3", name, "100", "", "artist $name")

    /** Hands the intents the app sent to the service and runs the main thread until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) = Screens.waitWithPlayer(service, what, done)

    private fun playList(vararg songs: StreamData) {
        PlayMusicService.playSongList(app, arrayListOf(*songs))
        // Waits until the sticky events report the first song as current and playing.
        waitFor("${songs[0].title} plays") { current() == songs[0].url && playing() }
    }

    /**
     * Null before any song event, so nothing matches a song's url yet.
     */
    private fun current() = bus.getStickyEvent(CurrentSongEvent::class.java)?.song?.url
    /**
     * False while no PlayingStateEvent has been posted.
     */
    private fun playing() = bus.getStickyEvent(PlayingStateEvent::class.java)?.isPlaying == true

    /** The playback notification's tap opens the screen with this intent. */
    private fun notificationIntent(): Intent {
        // The contentIntent's saved intent is the one a tap on the notification would start.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10001)
        return shadowOf(notification.contentIntent).savedIntent
    }

    /**
     * A plain intent with no extras.
     */
    private fun miniPlayerIntent() = Intent(app, NowPlayingActivity::class.java)

    private fun open(intent: Intent): NowPlayingActivity {
        val screen = Robolectric.buildActivity(NowPlayingActivity::class.java, intent).setup()
        screens.add(screen)
        return screen.get()
    }

    private fun NowPlayingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * createdFromResId gives the drawable resource set on the image, so it can be compared with
     * R.drawable ids.
     */
    private fun NowPlayingActivity.icon(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    private fun NowPlayingActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** The titles of the queue page's rows. */
    private fun NowPlayingActivity.queue(): List<String> {
        val list = findViewById<RecyclerView>(R.id.nowPlayingListView)
        return (0 until list.adapter!!.itemCount).map {
            // A row that isn't bound yet reads as the text "null", so equality with the expected
            // titles holds only once every row is laid out.
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.songTile)?.text.toString()
        }
    }

    @Test
    fun followsTheSongAndItsStateAndStepsToTheNext() {
        val (a, b) = listOf(song("a"), song("b"))
        playList(a, b)
        val screen = open(notificationIntent())
        assertEquals("a", screen.text(R.id.songTitle))
        // the mini now-playing bar of the other screens stays hidden on the player itself
        assertEquals(View.GONE, screen.baseBinding.miniBottomNowPlayingView.visibility)
        assertEquals("artist a", screen.text(R.id.songSubTitle))
        // The pause icon shows while the song plays.
        assertEquals(R.drawable.ic_pause, screen.icon(R.id.buttonPlayAndPause))

        screen.click(R.id.buttonPlayAndPause)
        waitFor("paused") { !playing() }
        assertEquals(R.drawable.ic_play, screen.icon(R.id.buttonPlayAndPause))

        screen.click(R.id.buttonPlayNext)
        waitFor("b plays") { current() == b.url }
        assertEquals("b", screen.text(R.id.songTitle))
        assertEquals("artist b", screen.text(R.id.songSubTitle))
    }

    @Test
    fun theRepeatButtonCyclesTheModesAndShowsTheCurrentOne() {
        // No song is needed; the repeat button works on the service's static mode.
        val screen = open(miniPlayerIntent())
        val shown = ArrayList<Pair<RepeatMode, Int>>()
        repeat(3) {
            screen.click(R.id.buttonChangeRepeatMode)
            shown.add(PlayMusicService.repeatMode to screen.icon(R.id.buttonChangeRepeatMode))
        }
        assertEquals(listOf(RepeatMode.ONE to R.drawable.ic_repeat_one, RepeatMode.NONE to R.drawable.ic_repeat_none,
            RepeatMode.ALL to R.drawable.ic_repeat), shown)
    }

    @Test
    fun aQueueRowsMenuRemovesItsSongFromTheQueueInTheOnlineAndTheDeviceForm() {
        // The youtube url makes this row use the online menu, while the device songs use the
        // offline one.
        val online = StreamData("vid0001", "https://www.youtube.com/watch?v=vid0001", "online", "100", "", "artist")
        val (a, c) = listOf(song("a"), song("c"))
        playList(a, online, c)
        val screen = open(miniPlayerIntent())
        waitFor("the queue shows") { screen.queue() == listOf("a", "online", "c") }

        screen.chooseInQueueRowMenu(row = 1, R.id.onlineNowPlayingRemoveFromQueue)
        waitFor("the online song leaves the queue") { screen.queue() == listOf("a", "c") }
        // With the online song gone, c moves up to row 1 and offers the offline menu item.
        screen.chooseInQueueRowMenu(row = 1, R.id.offlineNowPlayingRemoveFromQueue)
        waitFor("c leaves the queue") { screen.queue() == listOf("a") }
        // The service's sticky queue must agree with what the screen shows.
        assertEquals(listOf("a"), bus.getStickyEvent(NowPlayingListEvent::class.java).songs.map { it.title })
    }

    @Test
    fun theRowMenusSaveToAPlaylistGoToTheChannelAndDownload() {
        // The "/channel/UC1" field is what the go-to-channel item has to work with.
        val online = StreamData("vid0001", "https://www.youtube.com/watch?v=vid0001", "online", "100", "/channel/UC1", "artist")
        val r = song("r")
        playList(song("a"), online)
        // Set before opening, so the recommendation page lists r.
        PlaybackNotifier.setRecommendedList(arrayListOf(r))
        val screen = open(miniPlayerIntent())
        waitFor("the queue shows") { screen.queue() == listOf("a", "online") }
        // Counts playlist sheets among the content view's children; the first sheet stays open, so
        // the second choice makes it 2.
        fun sheets() = screen.findViewById<ViewGroup>(android.R.id.content).children.count { it is BottomPlaylistView }

        screen.chooseInQueueRowMenu(row = 1, R.id.onlineNowPlayingGotoChannel)
        assertEquals(ChannelActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        screen.chooseInQueueRowMenu(row = 1, R.id.onlineNowPlayingDownload)
        assertEquals(DownloadActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        screen.chooseInQueueRowMenu(row = 1, R.id.onlineNowPlayingSaveToPlaylist)
        assertEquals(1, sheets())

        // Page 1 of the pager holds the recommendations.
        screen.findViewById<ViewPager2>(R.id.nowPlayingViewPager).currentItem = 1
        waitFor("the recommendation shows") {
            screen.findViewById<RecyclerView>(R.id.songListView)?.findViewHolderForAdapterPosition(0) != null
        }
        screen.findViewById<RecyclerView>(R.id.songListView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.moreMenuButton).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.offlineRecommendSaveToPlaylistMenu))
        assertEquals(2, sheets())
    }

    /**
     * Row must already be bound, or the !! throws; callers wait on queue() first.
     */
    private fun NowPlayingActivity.chooseInQueueRowMenu(row: Int, item: Int) {
        val rows = findViewById<RecyclerView>(R.id.nowPlayingListView)
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.moreMenuButton).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    }

    @Test
    fun aRecommendationIsPlayedOrQueuedThroughThePlayOrQueueDialog() {
        val (a, r) = listOf(song("a"), song("r"))
        playList(a)
        PlaybackNotifier.setRecommendedList(arrayListOf(r))
        val screen = open(miniPlayerIntent())
        screen.findViewById<ViewPager2>(R.id.nowPlayingViewPager).currentItem = 1
        waitFor("the recommendation shows") {
            screen.findViewById<RecyclerView>(R.id.songListView)?.findViewHolderForAdapterPosition(0) != null
        }
        // Tapping a recommendation opens the play-or-queue dialog.
        screen.findViewById<RecyclerView>(R.id.songListView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.icAddToQueue).performClick()
        // Asks the service to post the queue again, so the sticky list event picks up r.
        PlayMusicService.requestNowPlayingList(app)
        waitFor("r is queued") { bus.getStickyEvent(NowPlayingListEvent::class.java)?.songs?.map { it.title } == listOf("a", "r") }
        // Queuing r must not switch away from a.
        assertEquals(a.url, current())
    }

    @Test
    fun closesByItsButtonAndWhenThePlayerCloses() {
        playList(song("a"))
        // The flag is static; clearing it makes the notification-opened screen act as if Home
        // isn't open.
        HomeActivity.isRunning = false
        val fromNotification = open(notificationIntent())
        fromNotification.click(R.id.buttonClose)
        assertTrue(fromNotification.isFinishing)
        // opened from the notification while Home isn't open, it hands over to the app's start screen
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            shadowOf(app).nextStartedActivity.component)

        val fromMiniPlayer = open(miniPlayerIntent())
        // Stopping playback must finish a screen that was opened the mini player's way.
        PlayMusicService.sendControlAction(app, ControlAction.STOP)
        waitFor("the screen closes") { fromMiniPlayer.isFinishing }
    }
}
