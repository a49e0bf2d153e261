/*
 * Tests DeviceActivity with the DeviceLibrary provider from PlayMusicServiceTest registered as the
 * MediaStore, its path list holding two empty files made in the app's files folder. open() builds
 * the activity, granting write storage first when asked, and the tests read the adapter's titles
 * rather than the drawn rows. They cover listing and the title count, the denied path to app
 * settings, tapping a row to play, and deleting from the row menu, including a delete that fails.
 */
package com.melsarex.tub.music.two.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import app.playback.state.model.CurrentSongEvent
import app.ui.list.SongAdapter
import com.melsarex.tub.music.two.R
import com.melsarex.tub.music.two.play_music.PlayMusicServiceTest.DeviceLibrary
import com.melsarex.tub.music.two.ui.Screens.choose
import com.melsarex.tub.music.two.ui.Screens.deliver
import com.melsarex.tub.music.two.ui.Screens.openMenu
import com.melsarex.tub.music.two.ui.Screens.row
import com.melsarex.tub.music.two.ui.Screens.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

/** The Device screen over the songs in Robolectric's MediaStore. */
@RunWith(RobolectricTestRunner::class)
class DeviceActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<DeviceActivity>
    /**
     * The files are written when the test instance is made; JUnit makes a new instance for each
     * test, so each test starts with both files present and empty.
     */
    private val files = listOf("Blue.mp3", "Amber.mp3").map { File(app.filesDir, it).apply { writeText("") } }

    @Before
    fun setUp() {
        // paths is shared by every test, so it is cleared and refilled here; the Coral test adds a
        // third path on top.
        DeviceLibrary.paths.clear()
        files.forEach { DeviceLibrary.paths.add(it.absolutePath) }
        Robolectric.setupContentProvider(DeviceLibrary::class.java, MediaStore.AUTHORITY)
        EventBus.getDefault().removeAllStickyEvents()
    }

    @After
    fun tearDown() = screen.pause().stop().destroy().let { }

    private fun open(granted: Boolean): DeviceActivity {
        // Without the grant the activity asks for the permission during setup, which the denied
        // test reads back.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen = Robolectric.buildActivity(DeviceActivity::class.java).setup()
        return screen.get()
    }

    private fun DeviceActivity.titles() = (binding.itemInDeviceListView.adapter as SongAdapter).items.map { it.songData.title }

    @Test
    fun grantedListsEveryDeviceSongWithTheCount() {
        val activity = open(granted = true)
        waitUntil("the songs") { activity.titles() == listOf("Amber.mp3", "Blue.mp3") }
        assertEquals("Device (2)", activity.baseBinding.baseTitle.text.toString())
        assertEquals(View.GONE, activity.binding.buttonRequestStoragePermission.visibility)
    }

    @Test
    fun deniedShowsTheGrantButtonAndOpensTheAppSettings() {
        val activity = open(granted = false)
        // The request the activity made is captured and answered by hand, as the system dialog
        // would answer it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, activity.binding.buttonRequestStoragePermission.visibility)
        // A denial sends the user straight to this app's details page in Settings.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        assertTrue(activity.titles().isEmpty())
        // the grant button asks again
        activity.binding.buttonRequestStoragePermission.performClick()
        // Compared by identity: a new request object shows the button asked again.
        assertTrue(shadowOf(activity).lastRequestedPermission !== request)
    }

    @Test
    fun aTappedSongPlaysAndTheMenuDeletesItsFile() {
        val activity = open(granted = true)
        val list = activity.binding.itemInDeviceListView
        waitUntil("the songs") { activity.titles().size == 2 }
        val player = Screens.player()
        // Titles are listed Amber then Blue, not in the order added, so row 1 is Blue.mp3.
        row(list, 1).performClick()
        deliver(player)
        waitUntil("Blue plays") { EventBus.getDefault().getStickyEvent(CurrentSongEvent::class.java)?.song?.title == "Blue.mp3" }
        player.destroy()

        // Row 0 is Amber.mp3, which is files[1]; once deleted, its path goes to the media scanner
        // and only Blue stays listed.
        val menu = openMenu(row(list, 0).findViewById<View>(R.id.moreMenuButton)!!)
        assertEquals(listOf(app.getString(R.string.delete), app.getString(R.string.add_to_playlist)), menu)
        choose(R.id.deviceMenuDelete)
        assertFalse(files[1].exists())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[1].absolutePath))
        assertEquals(listOf("Blue.mp3"), activity.titles())
    }

    @Test
    fun aSongWhoseFileIsNotDeletedStaysListed() {
        // a folder with something in it is not deleted
        val kept = File(app.filesDir, "Coral.mp3").apply { mkdirs(); File(this, "part").writeText("") }
        DeviceLibrary.paths.add(kept.absolutePath)
        val activity = open(granted = true)
        waitUntil("the songs") { activity.titles().size == 3 }
        openMenu(row(activity.binding.itemInDeviceListView, 2).findViewById<View>(R.id.moreMenuButton)!!)
        choose(R.id.deviceMenuDelete)
        assertTrue(kept.exists())
        // A failed delete is neither sent to the scanner nor dropped from the list.
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(kept.absolutePath))
        assertEquals(listOf("Amber.mp3", "Blue.mp3", "Coral.mp3"), activity.titles())
    }
}
