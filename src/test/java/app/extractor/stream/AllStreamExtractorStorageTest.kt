/*
 * Checks the stored-data calls of AllStreamExtractor on Robolectric's SQLite databases, with no
 * server running. Before each test, noRemoteSites points the remote URL at a port with nothing
 * listening. The databases last for the whole process, so each test uses fresh ids from newId, or
 * first clears the table it checks, to keep rows from other tests out of its results. Download
 * links are tested with timestamps set just inside and just outside their limits: mate links store
 * a time in milliseconds, and tube links an expiry in seconds.
 */
package app.extractor.stream

import com.melsarex.tub.music.two.ui.Screens
import app.database.entity.ChannelAvatar
import app.database.entity.ChannelData
import app.database.entity.DownloadUrlData
import app.database.entity.MateDownloadUrl
import app.database.entity.MateFileDetails
import app.config2.model.StreamData
import app.download.cache.DownloadUrlCache
import app.download.tag.DownloadTag
import app.mate.extractor.MateExtractor
import app.network.ApiConstants
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.TubeExtractorDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.util.UUID

/**
 * The stored data jobs of AllStreamExtractor on the real (Robolectric) SQLite databases. The remote
 * sites are pointed at a closed local port, so a path that would reach the network fails at once.
 */
@RunWith(RobolectricTestRunner::class)
class AllStreamExtractorStorageTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val extractor get() = AllStreamExtractor.getInstance(context)

    /** A fresh id: the databases are process-wide, so each test keeps to its own rows. */
    private fun newId() = UUID.randomUUID().toString().take(11)

    /**
     * Each call without an id makes a new song. Its path, title, channel URL and channel name are
     * all built from the id, so no two songs share a field.
     */
    private fun song(id: String = newId()) =
        StreamData(id, "https://www.youtube.com/watch?v=$id", "Song $id", "245", "/channel/C$id", "Channel $id")

    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun noRemoteSites() {
        // Binding to port 0 gets a free port from the system, and use closes the socket again, so
        // nothing listens on that port and any network call fails at once.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:$closedPort")
    }

    @After
    fun restoreRemoteSites() {
        // Runs Screens.noRemote after every test, the same call the network tests make once their
        // server stops.
        Screens.noRemote()
    }

    @Test
    fun playlists() = io {
        val data = song()
        // createPlaylist returns the new id, which is turned into the String form the other
        // playlist calls take.
        val playlistId = extractor.createPlaylist("Mine").toString()
        assertTrue(extractor.getAllPlaylist().any { it.id.toString() == playlistId && it.playlistName == "Mine" })

        extractor.insertItemToPlaylist(playlistId, data)
        // The song is added twice, yet the list below holds it once: a repeated insert of the same
        // song adds no second item.
        extractor.insertItemToPlaylist(playlistId, data)
        val items = extractor.getAllItemInPlaylist(playlistId)
        assertEquals(listOf(data.tubeId to data.path), items.map { it.tubeId to it.path })
        assertTrue(extractor.isItemInPlaylist(playlistId, data.path))

        extractor.deleteItemInPlaylist(playlistId, data)
        assertFalse(extractor.isItemInPlaylist(playlistId, data.path))

        // Added back before the playlist is deleted, so the last check shows that deletePlaylist
        // also drops the playlist's items.
        extractor.insertItemToPlaylist(playlistId, data)
        extractor.deletePlaylist(playlistId)
        assertFalse(extractor.getAllPlaylist().any { it.id.toString() == playlistId })
        assertTrue(extractor.getAllItemInPlaylist(playlistId).isEmpty())
    }

    @Test
    fun playHistory() = io {
        val first = song()
        val second = song()
        // Both songs are saved first, because insertHistory takes only the id.
        extractor.saveStreamData(first)
        extractor.saveStreamData(second)
        // Clears history left by other tests, so the list below holds only these two entries.
        extractor.clearHistory()

        extractor.insertHistory(first.tubeId)
        extractor.insertHistory(second.tubeId)
        // The newest entry comes first.
        assertEquals(listOf(second.tubeId, first.tubeId), extractor.getAllHistoryData().map { it.tubeId })

        extractor.removeHistoryDataById(second.tubeId)
        assertEquals(listOf(first.tubeId), extractor.getAllHistoryData().map { it.tubeId })

        extractor.clearHistory()
        assertTrue(extractor.getAllHistoryData().isEmpty())
    }

    @Test
    fun channels() = io {
        val url = "/channel/" + newId()
        // followingState 1 puts the channel in the following list. Inserting the same URL again
        // with 0 replaces that state and takes the channel out.
        extractor.insertChannel(ChannelData(url, "Singer", 1))
        assertEquals(1, extractor.getChannelDataByUrl(url)?.followingState)
        assertTrue(extractor.getAllFollowingChannel()!!.any { it.channelUrl == url })

        extractor.insertChannel(ChannelData(url, "Singer", 0))
        assertFalse(extractor.getAllFollowingChannel()!!.any { it.channelUrl == url })

        extractor.insertFirstChannelItem(url, "firstSongId")
        assertEquals("firstSongId", extractor.getFirstChannelItem(url)?.firstId)

        // The avatar row is written straight through the DAO. With the remote closed,
        // getChannelAvatarUrl can only answer from this row.
        StreamDetailsDataBase.getInstance(context).channelAvatarUrlDao.insert(ChannelAvatar(url, "https://yt3.ggpht.com/a"))
        assertEquals("https://yt3.ggpht.com/a", extractor.getChannelAvatarUrl(url))
    }

    @Test
    fun songDataByIdIsReadBack() = io {
        val data = song()
        extractor.saveStreamData(data)
        // With no server, the song can only come from the saved row, so every field is compared.
        val read = extractor.getStreamData(data.tubeId)!!
        assertEquals(listOf(data.tubeId, data.path, data.name, data.durationSec, data.channelUrl, data.channelName),
            listOf(read.tubeId, read.path, read.name, read.durationSec, read.channelUrl, read.channelName))
    }

    @Test
    fun savedSearchTexts() = io {
        // Cleared first because the search history is shared with the rest of the process.
        extractor.clearSearchHistory()
        // Both searches fail against the closed port, yet their texts are still saved. The results
        // themselves are ignored.
        extractor.getSearchResults("first text")
        extractor.getSearchResults("second text")
        assertEquals(setOf("first text", "second text"), extractor.getSearchTextHistory().toSet())

        extractor.deleteSearchHistory("first text")
        // Deleting one text by its value leaves exactly the other one.
        assertEquals(listOf("second text"), extractor.getSearchTextHistory())

        extractor.clearSearchHistory()
        assertTrue(extractor.getSearchTextHistory().isEmpty())
    }

    @Test
    fun mateIdAndFileSizesPerFormat() = io {
        val id = newId()
        // The key stored through DownloadUrlCache is read back through MateExtractor, so the two
        // share the stored data.
        DownloadUrlCache.getInstance(context).insertMateId(id, "k$id")
        assertEquals("k$id", MateExtractor.getInstance(context).getMateId(id))

        // The sizes are written straight into the DAO under the tag's string form.
        // getMateFileDetailsData then answers from these rows without the closed remote.
        val dao = TubeExtractorDataBase.getInstance(context).mateFileDetailsDao
        dao.insert(MateFileDetails(0, id, DownloadTag.STREAM_MP3_128.toString(), "3.8 MB"))
        dao.insert(MateFileDetails(0, id, DownloadTag.STREAM_MP4_720.toString(), "25.3 MB"))
        assertEquals(mapOf("STREAM_MP3_128" to "3.8 MB", "STREAM_MP4_720" to "25.3 MB"),
            extractor.getMateFileDetailsData(id).associate { it.streamTagString to it.contentSizeStringMB })
    }

    @Test
    fun mateLinksPerFormatExpireAfterAnHour() = io {
        val id = newId()
        val cache = DownloadUrlCache.getInstance(context)
        // Mate timestamps are in milliseconds.
        val now = System.currentTimeMillis()
        cache.insertMateDownloadUrl(MateDownloadUrl(0, id, "http://mate/mp3", "STREAM_MP3_128", now.toString(), "100"))
        cache.insertMateDownloadUrl(MateDownloadUrl(0, id, "http://mate/720", "STREAM_MP4_720", now.toString(), "100"))
        assertEquals("http://mate/mp3", extractor.getAudioMp3DownloadUrl(id)?.downloadUrl)
        assertEquals("http://mate/720", extractor.getMateDownloadUrlByTag(id, DownloadTag.STREAM_MP4_720)?.downloadUrl)

        val old = newId()
        // Stored 3,600,001 ms ago, one millisecond past an hour, so this link counts as expired.
        cache.insertMateDownloadUrl(MateDownloadUrl(0, old, "http://mate/old", "STREAM_MP3_128", (now - 3_600_001).toString(), "100"))
        assertNull(extractor.getAudioMp3DownloadUrl(old))
        // The expired link is not returned by the extractor, and reading it straight from the
        // cache gives nothing either.
        assertNull(cache.getLocalMateDownloadUrl(old, DownloadTag.STREAM_MP3_128))
    }

    @Test
    fun tubeLinksAreKeptUntilTheirExpiry() = io {
        val cache = DownloadUrlCache.getInstance(context)
        // Tube expiry times are in seconds, unlike the mate timestamps above.
        val nowSec = System.currentTimeMillis() / 1000
        val id = newId()
        cache.insertTubeDownloadUrl(DownloadUrlData(0, id, "http://tube/m4a", (nowSec + 3600).toString(), "STREAM_M4A_128"))
        // A link with an hour left is returned.
        assertEquals("http://tube/m4a", extractor.getTubeAudioDownloadData(id)?.downloadUrl)

        val expiring = newId()
        cache.insertTubeDownloadUrl(DownloadUrlData(0, expiring, "http://tube/old", (nowSec + 600).toString(), "STREAM_M4A_128"))
        // A link with ten minutes left is refused, so the cut-off lies somewhere between 600 and
        // 3600 seconds before expiry.
        assertNull(extractor.getTubeAudioDownloadData(expiring))
        // The cache itself refuses the link too, not only the extractor.
        assertNull(cache.getLocalTubeDownloadUrl(expiring, DownloadTag.STREAM_M4A_128))
    }
}
