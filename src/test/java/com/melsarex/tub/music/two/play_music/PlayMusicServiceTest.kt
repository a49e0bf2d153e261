/*
 * Drives PlayMusicService through its companion calls, as the screens do, with Robolectric's
 * MediaPlayer shadow in place of real playback. A path is playable only after song() or a test
 * puts it in playable. The media info provider then gives it a 1000 ms length and records each
 * source asked about in loads. Progress is read from sticky EventBus events through current() and
 * playing(), while waitFor hands the sent intents to the service and runs the main looper.
 * DeviceLibrary answers MediaStore queries with the paths a test adds, which lets the tests check
 * what follows the end of the queue.
 */
package com.melsarex.tub.music.two.play_music

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import app.config2.model.StreamData
import app.download.cache.StreamDataHelper
import app.extractor.stream.AllStreamExtractor
import app.network.ApiConstants
import app.playback.state.ControlAction
import app.playback.state.NowPlayingStore
import app.playback.state.RepeatMode
import app.playback.state.model.CurrentSongEvent
import app.playback.state.model.NowPlayingListEvent
import app.playback.state.model.PlayingStateEvent
import app.playback.state.model.RecommendedListEvent
import app.standin.StandInServer
import app.util.PathProvider
import com.melsarex.tub.music.two.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import com.melsarex.tub.music.two.ui.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/**
 * PlayMusicService driven through its companion calls, as the screens drive it. Robolectric's
 * MediaPlayer shadow plays every registered path for one second; an unregistered one fails.
 */
@RunWith(RobolectricTestRunner::class)
class PlayMusicServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val bus = EventBus.getDefault()
    /**
     * Maps each registered source to its path. A source missing here is treated as unplayable.
     */
    private val playable = HashMap<DataSource, String>()
    /**
     * Each path the player asked about, in order, including failed ones. It is guarded with
     * synchronized because the provider may be called off the test thread.
     */
    private val loads = ArrayList<String>()
    /**
     * Each MediaPlayer the shadow creates. The seek check reads the newest one.
     */
    private val players = ArrayList<MediaPlayer>()
    private lateinit var service: ServiceController<PlayMusicService>

    @Before
    fun setUp() {
        bus.removeAllStickyEvents()
        // The repeat mode is set through the companion and carries over between tests, so each
        // test starts from ALL.
        PlayMusicService.setRepeatMode(RepeatMode.ALL)
        DeviceLibrary.paths.clear()
        // Registers DeviceLibrary under the MediaStore authority, so MediaStore queries reach it.
        Robolectric.setupContentProvider(DeviceLibrary::class.java, MediaStore.AUTHORITY)
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            val path = playable[source] ?: "unplayable"
            synchronized(loads) { loads.add(path) }
            if (path == "unplayable") null else ShadowMediaPlayer.MediaInfo(1000, 0)
        }
        service = Robolectric.buildService(PlayMusicService::class.java).create()
    }

    @After
    fun tearDown() {
        service.destroy()
    }

    /**
     * The path serves as both the id and the path of the song, and is registered as playable.
     */
    private fun song(name: String, path: String = "/music/$name.mp3") =
        StreamData(path, path, name, "1", "", "artist").also { playable[DataSource.toDataSource(path)] = path }

    /** Hands the intents the app sent to the service and runs the main thread until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) = Screens.waitWithPlayer(service, what, done)

    private fun current() = bus.getStickyEvent(CurrentSongEvent::class.java)?.song?.url
    private fun playing() = bus.getStickyEvent(PlayingStateEvent::class.java)?.isPlaying == true
    /**
     * A song counts as playing when it is the current sticky song and the sticky state says
     * playing.
     */
    private fun playsNow(song: StreamData) = waitFor("${song.title} plays") { current() == song.url && playing() }
    private fun loadsOf(song: StreamData) = synchronized(loads) { loads.count { it == song.url } }
    /**
     * Asks the service for its queue and waits until no started service is left to hand over. It
     * then reads the titles from the sticky NowPlayingListEvent; null means no list was posted.
     */
    private fun queue(): List<String>? {
        PlayMusicService.requestNowPlayingList(app)
        waitFor("the queue") { shadowOf(app).peekNextStartedService() == null }
        return bus.getStickyEvent(NowPlayingListEvent::class.java)?.songs?.map { it.title }
    }
    /**
     * Reads the notification the service posts under id 10001, the same id that must be gone after
     * STOP.
     */
    private fun notification(): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10001)
    /**
     * Advances the main looper 1100 ms, past the 1000 ms each playable song lasts, so the song
     * ends.
     */
    private fun finishSong() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    @Test
    fun playsADeviceSongAndKeepsItInTheStoreAndTheNotification() {
        val a = song("a")
        PlayMusicService.playSong(app, a)
        playsNow(a)
        // the store and the notification are written right after the events: wait for them too
        waitFor("a in the store") { NowPlayingStore.getInstance().nowPlayingSongPath == a.path }
        assertTrue(NowPlayingStore.getInstance().isPlaying)
        waitFor("a in the notification") { notification().extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "a" }
    }

    @Test
    fun playsAnOnlineSongFromItsDownloadedCopyAndRecordsItInHistory() {
        // the recommendations it asks for next meet a closed local port, not the real site
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        val online = StreamData("vid0001", "https://www.youtube.com/watch?v=vid0001", "Online song", "1", "", "artist")
        // A file in PathProvider.musicDir named after the song's title. With it present, the song
        // plays from this file.
        val copy = File(PathProvider.musicDir, "Online song.mp3")
        copy.parentFile!!.mkdirs()
        copy.writeText("")
        playable[DataSource.toDataSource(copy.absolutePath)] = copy.absolutePath
        PlayMusicService.playSong(app, online)
        playsNow(online)
        // Only the local copy was loaded, no network link.
        assertEquals(listOf(copy.absolutePath), loads)
        val history = runBlocking(Dispatchers.IO) { StreamDataHelper.getInstance(app).getAllHistoryData() }
        // Playing the online song also writes its id to the history.
        assertEquals(listOf("vid0001"), history.map { it.tubeId })
    }

    @Test
    fun playsAnOnlineSongFromTheLinkTheConverterGives() {
        val server = StandInServer.start(0)
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:${server.port}")
        try {
            val online = StreamData("cE4rTj7HuF1", "https://www.youtube.com/watch?v=cE4rTj7HuF1", "Salt and Glass", "178",
                "/channel/UCq7Lm2Xw9Rb4Tn6Yp1Kc3Vd", "Lumen Harbor")
            // The mp3 128 link the server hands out for this id. It is registered as playable so
            // that its load succeeds.
            val link = "http://127.0.0.1:${server.port}/media/cE4rTj7HuF1/mp3-128.wav"
            playable[DataSource.toDataSource(link)] = link
            PlayMusicService.playSong(app, online)
            playsNow(online)
            // That link is the only source loaded.
            assertEquals(listOf(link), loads)
            // the mix page's songs come next
            waitFor("the recommendations") {
                bus.getStickyEvent(RecommendedListEvent::class.java)?.songs?.map { it.tubeId }?.toSet() ==
                    setOf("aQ3vLm9TxR2", "bW8nKp2YsD5", "dR6yGh1NwK8", "eT2uIo5PaL3")
            }
        } finally {
            // Clears the history so this song's entry doesn't stay behind, and always stops the
            // server.
            runBlocking(Dispatchers.IO) { AllStreamExtractor.getInstance(app).clearHistory() }
            server.stop()
            Screens.noRemote()
        }
    }

    @Test
    fun queueAddsRemovesShufflesAndSteps() {
        val (a, b, c, d) = listOf(song("a"), song("b"), song("c"), song("d"))
        PlayMusicService.playSongList(app, arrayListOf(a, b))
        playsNow(a)
        PlayMusicService.addSongToQueue(app, c)
        // a is already queued, so only d is added, and the queue holds four songs, not five.
        PlayMusicService.addSongsToQueue(app, arrayListOf(a, d))
        assertEquals(listOf("a", "b", "c", "d"), queue())

        // NEXT and then PREVIOUS step along the queue.
        PlayMusicService.sendControlAction(app, ControlAction.NEXT)
        playsNow(b)
        PlayMusicService.sendControlAction(app, ControlAction.PREVIOUS)
        playsNow(a)
        // removing the song that plays starts the next one
        PlayMusicService.removeFromNowPlaying(app, a)
        playsNow(b)
        assertEquals(listOf("b", "c", "d"), queue())
        PlayMusicService.shuffleNowPlaying(app)
        // Shuffling keeps the same songs; only their order may change.
        assertEquals(setOf("b", "c", "d"), queue()!!.toSet())
    }

    @Test
    fun theLastQueuedSongCannotBeRemoved() {
        val a = song("a")
        PlayMusicService.playSong(app, a)
        playsNow(a)
        PlayMusicService.removeFromNowPlaying(app, a)
        // Instead of removing the only song, the service shows a toast and keeps the queue.
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.can_t_remove_this_item) }
        assertEquals(listOf("a"), queue())
    }

    @Test
    fun playPauseSeekSpeedAndStop() {
        val a = song("a")
        PlayMusicService.playSong(app, a)
        playsNow(a)
        // While a song plays, PLAY toggles to paused, and a second PLAY resumes.
        PlayMusicService.sendControlAction(app, ControlAction.PLAY)
        waitFor("paused by the toggle") { !playing() }
        PlayMusicService.sendControlAction(app, ControlAction.PLAY)
        waitFor("playing again") { playing() }
        PlayMusicService.sendControlAction(app, ControlAction.PAUSE)
        waitFor("paused") { !playing() }
        PlayMusicService.sendSeekAction(app, 400, ControlAction.SEEK_TO)
        // The seek is checked on the newest player, in milliseconds.
        waitFor("seek") { players.last().currentPosition == 400 }
        PlayMusicService.changeSpeed(app, 1.5f)
        waitFor("speed") { PlayMusicService.speed == 1.5f }

        PlayMusicService.sendControlAction(app, ControlAction.STOP)
        // STOP clears the current song, empties the store's id and removes the notification.
        waitFor("stopped") { current() == null }
        assertEquals("", NowPlayingStore.getInstance().nowPlayingSongId)
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10001))
        // the released player plays again
        PlayMusicService.playSong(app, a)
        playsNow(a)
    }

    @Test
    fun eachRepeatModeChoosesWhatFollowsTheEndOfASong() {
        val (a, b) = listOf(song("a"), song("b"))
        PlayMusicService.playSongList(app, arrayListOf(a, b))
        playsNow(a)
        // In repeat mode ALL, the end of a goes on to b.
        finishSong()
        playsNow(b)

        PlayMusicService.setRepeatMode(RepeatMode.ONE)
        finishSong()
        // In ONE, b is loaded a second time.
        waitFor("b again") { loadsOf(b) == 2 && playing() }

        PlayMusicService.setRepeatMode(RepeatMode.NONE)
        finishSong()
        // In NONE, playback stops after b: b stays current and is not loaded a third time.
        waitFor("the end") { !playing() }
        assertEquals(b.url, current())
        assertEquals(2, loadsOf(b))
    }

    @Test
    fun afterTheLastQueuedSongTheNextComesFromTheDeviceLibrary() {
        val file = File(app.filesDir, "r.mp3").apply { writeText("") }
        // DeviceLibrary returns this path for the next MediaStore query.
        DeviceLibrary.paths.add(file.absolutePath)
        // Named r.mp3 because DeviceLibrary gives the file name as the display name.
        val recommended = song("r.mp3", file.absolutePath)
        val a = song("a")
        PlayMusicService.playSong(app, a)
        playsNow(a)
        // The recommendations here come from the device library, as the single recommended entry
        // shows.
        PlayMusicService.requestRecommendList(app)
        waitFor("the recommendations") {
            bus.getStickyEvent(RecommendedListEvent::class.java)?.songs?.map { it.url } == listOf(recommended.url)
        }
        // When a ends with nothing left in the queue, the recommended song plays next.
        finishSong()
        playsNow(recommended)
    }

    @Test
    fun aFailingSongIsRetriedThreeTimes() {
        // Not registered as playable, so every load of it fails.
        val broken = StreamData("/music/broken.mp3", "/music/broken.mp3", "broken", "1", "", "artist")
        PlayMusicService.playSong(app, broken)
        // Four loads: the first try and three retries.
        waitFor("four tries") { loads.size == 4 }
        // Gives a late fifth try time to be posted. waitFor with true then runs the looper once,
        // so such a try would show up in loads.
        Thread.sleep(300)
        waitFor("no fifth try") { true }
        assertEquals(4, loads.size)
        assertFalse(playing())
    }

    @Test
    fun theNotificationButtonsActThroughTheReceiver() {
        val (a, b) = listOf(song("a"), song("b"))
        PlayMusicService.playSongList(app, arrayListOf(a, b))
        playsNow(a)
        // actions[1] is the play/pause button, and its icon shows pause while a song plays.
        waitFor("pause icon") { notification().actions[1].getIcon().resId == R.drawable.ic_pause }
        val actions = notification().actions
        // Android 12+ refuses a PendingIntent that doesn't say whether it is mutable
        assertTrue(actions.all { shadowOf(it.actionIntent).isImmutable })
        // Going by the calls below, actions 2, 0, 1 and 3 act as next, previous, play/pause and
        // close.
        actions[2].actionIntent.send()
        playsNow(b)
        actions[0].actionIntent.send()
        playsNow(a)
        actions[1].actionIntent.send()
        waitFor("play icon") { !playing() && notification().actions[1].getIcon().resId == R.drawable.ic_play }
        actions[3].actionIntent.send()
        waitFor("closed") { current() == null }
    }

    @Test
    fun aPhoneCallPauses() {
        val a = song("a")
        PlayMusicService.playSong(app, a)
        playsNow(a)
        val telephony = service.get().getSystemService(TelephonyManager::class.java)
        // The state is set on the shadow of the TelephonyManager the service gets, and a ringing
        // call must pause playback.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING)
        waitFor("paused") { !playing() }
    }

    /** The device's media library, as MediaStore answers LocalAudioLoader. */
    class DeviceLibrary : ContentProvider() {
        /**
         * Shared by every instance and cleared in setUp, so each test starts with an empty
         * library.
         */
        companion object {
            val paths = ArrayList<String>()
        }

        /**
         * Ignores the URI, projection, selection and order, and returns one row per path with
         * _data, _display_name, duration and artist. The display name is the file name and every
         * duration is 1000 ms.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(arrayOf("_data", "_display_name", "duration", "artist"))
            paths.forEach { cursor.addRow(arrayOf(it, File(it).name, 1000L, "artist")) }
            return cursor
        }

        /**
         * The other calls do nothing: getType and insert give null, and delete and update report
         * zero rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
