package app.playlist.bottom

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.database.entity.StreamData
import app.extractor.stream.AllStreamExtractor
import app.ui.binding.InputTextDialogBinding
import app.ui.binding.ItemMiniPlaylistBinding
import com.melsarex.tub.music.two.ui.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The add-to-playlist sheet as a screen opens it for a song (BaseActivity.onAddToPlaylist). */
@RunWith(RobolectricTestRunner::class)
class BottomPlaylistViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val extractor = AllStreamExtractor.getInstance(app)
    private val song = StreamData("vid0001", "https://www.youtube.com/watch?v=vid0001", "Harbor Lights", "221", "/channel/c", "Chan")
    private lateinit var screen: SearchActivity
    private lateinit var sheet: BottomPlaylistView

    @Before
    fun setUp() {
        runBlocking(Dispatchers.IO) {
            // the databases are process-wide: only this test's playlist
            extractor.getAllPlaylist().forEach { extractor.deletePlaylist(it.id.toString()) }
            extractor.createPlaylist("Mix")
        }
        screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        screen.onAddToPlaylist(song)
        sheet = content().getChildAt(content().childCount - 1) as BottomPlaylistView
    }

    private fun content() = screen.findViewById<ViewGroup>(android.R.id.content)

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting until $what")
    }

    /** Each playlist row as "name, count, mark". */
    private fun rows(): List<String> {
        val list = sheet.binding.playlistListView
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            val row = ItemMiniPlaylistBinding.bind(list.getChildAt(it))
            "${row.playlistTitle.text}, ${row.playlistSubtitle.text}, " + if (row.checkBox.isSelected) "in" else "out"
        }
    }

    private fun inPlaylist(name: String) = runBlocking(Dispatchers.IO) {
        val id = extractor.getAllPlaylist().first { it.playlistName == name }.id.toString()
        extractor.isItemInPlaylist(id, song.path)
    }

    @Test
    fun tappingAPlaylistAddsTheSongAndTappingAgainRemovesIt() {
        assertEquals("Harbor Lights", sheet.binding.songTitle.text.toString())
        waitFor("the playlist") { rows() == listOf("Mix, 0 songs, out") }
        sheet.binding.playlistListView.getChildAt(0).performClick()
        waitFor("the song added") { rows() == listOf("Mix, 1 songs, in") }
        assertTrue(inPlaylist("Mix"))
        sheet.binding.playlistListView.getChildAt(0).performClick()
        waitFor("the song removed") { rows() == listOf("Mix, 0 songs, out") }
        assertFalse(inPlaylist("Mix"))
    }

    @Test
    fun addNewPlaylistRefusesAnEmptyNameAndCreatesTheNamedOneWithTheSong() {
        waitFor("the playlist") { rows().size == 1 }
        sheet.binding.addNewPlaylistButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val input = InputTextDialogBinding.bind(dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        input.buttonOk.performClick()
        assertTrue(dialog.isShowing)
        input.editText.setText("Road trip")
        input.buttonOk.performClick()
        assertFalse(dialog.isShowing)
        waitFor("the new playlist") { rows().toSet() == setOf("Mix, 0 songs, out", "Road trip, 1 songs, in") }
        assertTrue(inPlaylist("Road trip"))
    }

    @Test
    fun doneAndTheDimBackgroundClose() {
        sheet.binding.doneButton.performClick()
        assertNull(sheet.parent)
        screen.onAddToPlaylist(song)
        val again = content().getChildAt(content().childCount - 1) as BottomPlaylistView
        again.binding.blackView.performClick()
        assertNull(again.parent)
    }
}
