/*
 * Plays a song through a PlayMusicService created by Robolectric and checks the mini now-playing
 * bar of a SearchActivity. setUp clears sticky EventBus events and the NowPlayingStore so no
 * earlier song shows, and lets the media player shadow accept only this song's path. The first
 * test follows the song through playing, pausing, opening NowPlayingActivity and closing. The
 * second stores a song while nothing plays and checks that a newly opened screen shows it.
 */
package com.melsarex.tub.music.two.base_ui

import android.view.View
import app.config2.model.StreamData
import app.extractor.stream.AllStreamExtractor
import app.playback.state.NowPlayingStore
import app.playback.state.model.CurrentSongEvent
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import com.melsarex.tub.music.two.ui.SearchActivity
import com.melsarex.tub.music.two.ui.now_playing_act.NowPlayingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import com.melsarex.tub.music.two.ui.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The mini now-playing bar of every screen, following a song played through PlayMusicService. */
@RunWith(RobolectricTestRunner::class)
class MiniNowPlayingBarTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The id and the path are both the same device file path, the only source the media player
     * shadow accepts.
     */
    private val song = StreamData("/music/Harbor.mp3", "/music/Harbor.mp3", "Harbor", "1", "Chan", "Chan")
    private lateinit var service: ServiceController<PlayMusicService>
    private lateinit var screen: SearchActivity

    @Before
    fun setUp() {
        // Sticky events outlive a test, so old ones are removed before the bar can read them.
        EventBus.getDefault().removeAllStickyEvents()
        NowPlayingStore.getInstance().clear()
        // Only this song's source gets media info, with a length of 60000 ms so it keeps playing
        // through the test. Any other source gets null and fails to load.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            if (source == DataSource.toDataSource(song.path)) ShadowMediaPlayer.MediaInfo(60000, 0) else null
        }
        service = Robolectric.buildService(PlayMusicService::class.java).create()
    }

    @After
    fun tearDown() {
        service.destroy()
    }

    private val bar get() = screen.baseBinding.miniBottomNowPlayingView

    /** Hands the intents the app sent to the service and runs the main thread until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) = Screens.waitWithPlayer(service, what, done)

    /**
     * The icon is identified by the resource id its drawable was created from.
     */
    private fun icon() = shadowOf(bar.binding.icPlayAndPause.drawable).createdFromResId

    @Test
    fun followsThePlayedSongPausesAndClosesAndOpensNowPlaying() {
        screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(View.GONE, bar.visibility)
        screen.playSong(song)
        waitFor("the bar shows the song") { bar.visibility == View.VISIBLE && icon() == R.drawable.ic_pause }
        assertEquals("Harbor", bar.binding.titleView.text.toString())

        bar.binding.icPlayAndPause.performClick()
        waitFor("paused") { icon() == R.drawable.ic_play }

        bar.binding.root.performClick()
        assertEquals(NowPlayingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        bar.binding.buttonClose.performClick()
        // Closing counts as done once the sticky CurrentSongEvent is gone.
        waitFor("closed") { EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java) == null }
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun aScreenOpensWithTheStoresLastSongWhenThePlayerHoldsNone() {
        // The song is saved to the database as well as to the store before the screen opens.
        runBlocking(Dispatchers.IO) { AllStreamExtractor.getInstance(app).saveStreamData(song) }
        NowPlayingStore.getInstance().saveNowPlayingSong(song)
        screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor("the restored song") { bar.visibility == View.VISIBLE }
        assertEquals("Harbor", bar.binding.titleView.text.toString())
    }
}
