package app.ui.list

import app.config2.model.StreamData
import app.playback.state.model.SongItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SongAdapterTest {
    private fun song(name: String) = StreamData("/music/$name.mp3", "/music/$name.mp3", name, "60", "", "")

    @Test
    fun removeItemDropsOnlyTheRowOfThatSong() {
        val a = song("a")
        val b = song("b")
        val c = song("c")
        val adapter = SongAdapter()
        listOf(a, b, c).forEach { adapter.addItem(SongItem(it)) }

        adapter.removeItem(b)
        assertEquals(listOf(a, c), adapter.items.map { it.songData })

        adapter.removeItem(song("not listed"))
        assertEquals(listOf(a, c), adapter.items.map { it.songData })
        assertEquals(2, adapter.itemCount)
    }
}
