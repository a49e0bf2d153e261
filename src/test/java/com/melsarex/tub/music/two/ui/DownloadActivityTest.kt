package com.melsarex.tub.music.two.ui

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.open.AppSettings
import app.download.cache.DownloadUrlCache
import app.download.impl.DownloadSongAdapter
import app.network.ApiConstants
import app.playback.state.model.CurrentSongEvent
import app.standin.StandInServer
import app.util.PathProvider
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The download screen against the stand-in server, then the downloaded songs' screen and the player. */
@RunWith(RobolectricTestRunner::class)
class DownloadActivityTest {
    companion object {
        /**
         * Set once in startServer and shared by every test; each test's cached links are cleared
         * in setUp instead.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:${server.port}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            Screens.noRemote()
            server.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val musicDir get() = File(PathProvider.musicDir)

    /** The device's media index, as the media scanner leaves it: every file in the download folder. */
    class ScannedFolder : ContentProvider() {
        // With no args every file in the folder becomes a row; with args only the file whose
        // absolute path equals args[0]. A missing folder gives null from listFiles and so an empty
        // cursor.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
            val cursor = MatrixCursor(arrayOf("_data", "_display_name", "duration", "artist"))
            File(PathProvider.musicDir).listFiles()?.filter { args == null || it.absolutePath == args[0] }
                ?.forEach { cursor.addRow(arrayOf(it.absolutePath, it.name, 1000L, "artist")) }
            return cursor
        }

        // All writes are no-ops: insert gives null, and delete and update report 0 rows.
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        // Registered again for each test, so every test's screens read the folder as it is then.
        Robolectric.setupContentProvider(ScannedFolder::class.java, MediaStore.AUTHORITY)
        EventBus.getDefault().removeAllStickyEvents()
        // Downloads from an earlier test would otherwise appear in the folder and its scanned
        // list.
        musicDir.deleteRecursively()
        // the links are cached process-wide; another test's server may have named them
        runBlocking(Dispatchers.IO) {
            // Without this a link stored against an earlier server's port could be reused for
            // these ids.
            listOf("bW8nKp2YsD5", "cE4rTj7HuF1").forEach { DownloadUrlCache.getInstance(app).deleteMateLocalDownloadUrl(it) }
        }
    }

    @After
    fun tearDown() {
        musicDir.deleteRecursively()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(1500) {
            // idle runs main-thread work that is due without moving the clock; the sleep gives
            // background threads time to progress. 1500 rounds of at least 10 ms each bound the
            // wait at about 15 seconds.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting until $what")
    }

    /** Opens the screen the way a song's "download" action does, and waits for its formats. */
    private fun openDownload(vararg songIds: String): DownloadActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DownloadActivity.start(host, arrayListOf(*songIds))
        val activity = Robolectric.buildActivity(DownloadActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The button shows the plain "download" string until the formats arrive, then its text
        // changes.
        waitUntil("the formats are listed") { activity.binding.downloadButton.text != app.getString(R.string.download) }
        return activity
    }

    private fun DownloadActivity.rows(): List<View> {
        val list = binding.downloadDetailsListView
        // A list that was never measured and laid out has no child views; laying it out 10000
        // pixels tall makes every row a child, since childCount only counts rows laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the row of each (title, format) pick, then "download", and waits for the files. */
    private fun DownloadActivity.download(vararg picks: Pair<String, String>) {
        // The wait is on the count rising by the number of picks, since the count is not reset
        // between tests.
        val before = AppSettings.getInstance().downloadedCount
        for ((title, format) in picks) {
            // The label starts with the format, for example "mp4 360p - 11.8 MB", so "mp3" and
            // "mp4 360p" pick one row each.
            rows().first { it.text(R.id.songTile) == title && it.text(R.id.contentSizeLabel).startsWith(format) }.performClick()
        }
        binding.downloadButton.performClick()
        waitUntil("${picks.size} downloads end") { AppSettings.getInstance().downloadedCount == before + picks.size }
    }

    private fun openDownloaded(): DownloadedActivity {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(DownloadedActivity::class.java).setup().get()
    }

    private fun DownloadedActivity.titles(): List<String> {
        val list = binding.songListView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).map { list.getChildAt(it).text(R.id.songTile) }
    }

    @Test
    fun listsEachFormatWithItsSizeAndChecksAllOfThem() {
        // the unknown id has no formats, the known one all of its eight
        val activity = openDownload("zzzzzzzzzzz", "bW8nKp2YsD5")
        val rows = activity.rows()
        assertEquals(List(8) { "Midnight Ferry" }, rows.map { it.text(R.id.songTile) })
        assertEquals(
            listOf("mp3 128kbps - 3.8 MB", "m4a 128kbps - 3.9 MB", "mp4 144p - 4.6 MB", "mp4 240p - 6.9 MB",
                "mp4 360p - 11.8 MB", "mp4 480p - 16.2 MB", "mp4 720p - 30.4 MB", "mp4 1080p - 52.7 MB"),
            rows.map { it.text(R.id.contentSizeLabel) })

        val adapter = activity.binding.downloadDetailsListView.adapter as DownloadSongAdapter
        rows[0].performClick()
        // One row ticked gives a count of 1 on the button.
        assertEquals("Download (1)", activity.binding.downloadButton.text.toString())
        activity.binding.checkAllButton.performClick()
        assertEquals(8, adapter.selectedFiles.size)
        assertTrue(activity.rows().all { it.findViewById<View>(R.id.checkBox).isSelected })
        // The clock is moved on 600 ms before the second tap, which then clears every selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.binding.checkAllButton.performClick()
        assertEquals(0, adapter.selectedFiles.size)
        assertEquals("Download (0)", activity.binding.downloadButton.text.toString())
    }

    @Test
    fun downloadsOneFormatThatDownloadedListsAndPlaysFromItsFile() {
        openDownload("bW8nKp2YsD5").download("Midnight Ferry" to "mp3")

        val file = File(musicDir, "Midnight Ferry.mp3")
        assertEquals("RIFF", file.readBytes().copyOf(4).decodeToString())
        // the player finds the same file for the online song
        assertEquals(file.absolutePath, PathProvider.getLocalPath("Midnight Ferry"))
        // The notification's layout is inflated into a plain FrameLayout so its texts can be read
        // back.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(DownloadActivity.NOTIFICATION_ID)
        val shown = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("Midnight Ferry.mp3", shown.text(R.id.downloadingNotificationViewTitle))
        assertEquals(app.getString(R.string.downloaded), shown.text(R.id.downloadingNotificationViewDownloadStateLabel))

        val downloaded = openDownloaded()
        assertEquals(musicDir.absolutePath, downloaded.binding.folderLocationLabel.text.toString())
        waitUntil("the folder's song is listed") { downloaded.titles() == listOf("Midnight Ferry.mp3") }
        // The shadow player needs media info for a data source before it can prepare it; this
        // gives the file a length of 1000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The service is built by hand; the row click only records a start, whose intent is then
        // fed to the service.
        val service = Robolectric.buildService(PlayMusicService::class.java).create()
        try {
            downloaded.binding.songListView.getChildAt(0).performClick()
            service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
            waitUntil("the file plays") {
                EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java)?.song?.path == file.absolutePath
            }
        } finally {
            // Destroyed even when the wait fails, so the service does not linger into the next
            // test.
            service.destroy()
        }
    }

    @Test
    fun downloadsTwoFormatsOfTwoSongsIntoTheFolder() {
        openDownload("bW8nKp2YsD5", "cE4rTj7HuF1").download("Midnight Ferry" to "m4a", "Salt and Glass" to "mp4 360p")
        // Both files end in .mp3 though m4a and mp4 were picked.
        assertEquals(listOf("Midnight Ferry.mp3", "Salt and Glass.mp3"), musicDir.list()!!.sorted())
        val downloaded = openDownloaded()
        waitUntil("both songs are listed") { downloaded.titles().sorted() == listOf("Midnight Ferry.mp3", "Salt and Glass.mp3") }
    }

    @Test
    fun downloadedAsksForStorageThenShowsTheEmptyImage() {
        // Without the grant the screen shows its ask-for-storage button; with it, the emptied
        // folder gives the empty image.
        val denied = Robolectric.buildActivity(DownloadedActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, denied.binding.requestStoragePermissionButton.visibility)
        val granted = openDownloaded()
        assertEquals(View.GONE, granted.binding.requestStoragePermissionButton.visibility)
        waitUntil("the empty image shows") { granted.binding.deviceItemListEmptyImage.visibility == View.VISIBLE }
    }
}
