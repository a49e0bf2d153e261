/*
 * Checks the network calls of AllStreamExtractor against a StandInServer that runs on a local port
 * for the whole class. Before each test the remote URL system property is pointed at that server,
 * and each test body runs inside io, so its suspend calls run on Dispatchers.IO. Caching is tested
 * with serverDown: it stops the server, repeats a lookup that can then only be answered from
 * stored data, and restarts the server on the same port. The last test puts in a second server
 * whose every reply is an empty JSON object, and checks that nothing parsed from it is returned or
 * kept.
 */
package app.extractor.stream

import com.melsarex.tub.music.two.ui.Screens
import app.download.tag.DownloadTag
import app.network.ApiConstants
import app.standin.StandInServer
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The online jobs of AllStreamExtractor, as the screens and the player call them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AllStreamExtractorNetworkTest {
    companion object {
        /**
         * The channel path that the server's songs carry as their channel URL; it is used to open
         * the channel and to check the songs read back.
         */
        const val LUMEN = "/channel/UCq7Lm2Xw9Rb4Tn6Yp1Kc3Vd"
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system pick a free port, which later code reads back through
            // server.port.
            server = StandInServer.start(0)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Runs once after the last test; it then resets through Screens.noRemote, the same
            // call the storage tests make after each test.
            Screens.noRemote()
        }
    }

    /**
     * Fetched through getInstance on each use instead of being held in a field.
     */
    private val extractor get() = AllStreamExtractor.getInstance(RuntimeEnvironment.getApplication())

    /**
     * runBlocking on Dispatchers.IO keeps the extractor's network calls off the Robolectric main
     * thread and makes the test wait for the whole block.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /** Runs [block] with the server down, then starts it again on the same port. */
    private suspend fun <T> serverDown(block: suspend () -> T): T {
        // The restart is in finally, so the server comes back on its old port even when block
        // throws, and later tests still reach it at the address set by pointAtServer.
        server.stop()
        try {
            return block()
        } finally {
            server = StandInServer.start(server.port)
        }
    }

    @Before
    fun pointAtServer() {
        // This is set before every test because serverDown restarts the server and the last test
        // points the property at another server.
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:${server.port}")
    }

    @Test
    fun searchLookupAndSuggestions() = io {
        val found = extractor.getSearchResults("harbor")
        // Five results, in the order the server lists them.
        assertEquals(listOf("aQ3vLm9TxR2", "bW8nKp2YsD5", "cE4rTj7HuF1", "dR6yGh1NwK8", "eT2uIo5PaL3"), found.map { it.tubeId })
        val first = found[0]
        assertEquals(listOf("Harbor Lights", "221", LUMEN, "Lumen Harbor", "https://www.youtube.com/watch?v=aQ3vLm9TxR2"),
            listOf(first.title, first.durationSec, first.channelUrl, first.channelName, first.path))
        // A query with no matches gives an empty list, not null or an exception.
        assertTrue(extractor.getSearchResults("nothing here").isEmpty())

        // A lookup by id alone, for a song that none of the search results above contain.
        val song = extractor.getStreamData("gU1oPa6SdX7")!!
        assertEquals(listOf("Dust Road Waltz", "750", "Copper Atlas"), listOf(song.title, song.durationSec, song.channelName))

        assertEquals(listOf("Paper Moon Lullaby"), extractor.getSearchSuggestions("moon"))
    }

    @Test
    fun channelPagesUntilTheLastAndAvatar() = io {
        // The channel comes in pages of two, so five songs give pages of 2, 2 and 1. The first
        // call opens the channel, and each getNextChannelPageData call continues from the last
        // page read, so those calls depend on this one coming first.
        assertEquals(listOf("aQ3vLm9TxR2", "bW8nKp2YsD5"), extractor.getChannelPageData(LUMEN, "Lumen Harbor").map { it.tubeId })
        assertEquals(listOf("cE4rTj7HuF1", "dR6yGh1NwK8"), extractor.getNextChannelPageData().map { it.tubeId })
        val last = extractor.getNextChannelPageData()
        assertEquals(listOf("eT2uIo5PaL3"), last.map { it.tubeId })
        assertEquals(listOf("Lanterns on the Bay", "187", LUMEN), listOf(last[0].title, last[0].durationSec, last[0].channelUrl))
        // the last page has no continuation
        assertTrue(extractor.getNextChannelPageData().isEmpty())

        assertEquals("https://yt3.ggpht.com/lumen-harbor-a1=s88-c-k-c0x00ffffff-no-rj", extractor.getChannelAvatarUrl(LUMEN))
    }

    @Test
    fun recommendationsAreResolvedAndCached() = io {
        val fresh = CompletableFuture<List<String>>()
        // The results arrive through a callback, so a future collects them and get waits at most
        // 20 seconds. A set is compared because the order isn't checked.
        extractor.getTubeRecommendData("aQ3vLm9TxR2") { list -> fresh.complete(list.map { it.tubeId }) }
        val expected = setOf("fY9iOp3AsZ4", "hI5pAs8DfC0", "bW8nKp2YsD5")
        assertEquals(expected, fresh.get(20, TimeUnit.SECONDS).toSet())

        // With the server down, the same id can only be answered from what the first call stored.
        val cached = serverDown {
            var list: List<String>? = null
            // list is read as soon as the call returns, so the cached answer must reach the
            // callback before getTubeRecommendData returns; otherwise the assert below sees null.
            extractor.getTubeRecommendData("aQ3vLm9TxR2") { list = it.map { it.title } }
            list
        }
        // Titles are checked here, not ids, which shows the stored entries keep the song titles
        // too.
        assertEquals(setOf("Iron Meridian", "Paper Moon Lullaby", "Midnight Ferry"), cached?.toSet())
    }

    @Test
    fun fileSizesAndADownloadLinkKeptForAnHour() = io {
        assertEquals(mapOf("STREAM_MP3_128" to "3.8 MB", "STREAM_M4A_128" to "3.9 MB", "STREAM_MP4_144" to "4.6 MB",
            "STREAM_MP4_240" to "6.9 MB", "STREAM_MP4_360" to "11.8 MB", "STREAM_MP4_480" to "16.2 MB",
            "STREAM_MP4_720" to "30.4 MB", "STREAM_MP4_1080" to "52.7 MB"),
            extractor.getMateFileDetailsData("bW8nKp2YsD5").associate { it.streamTagString to it.contentSizeStringMB })

        val link = extractor.getMateDownloadUrlByTag("bW8nKp2YsD5", DownloadTag.STREAM_MP4_720)!!.downloadUrl
        // The link points back at the server's media path for this id and format.
        assertEquals("http://127.0.0.1:${server.port}/media/bW8nKp2YsD5/mp4-720.wav", link)
        // When asked again with the server down, the same link must come from the stored copy.
        assertEquals(link, serverDown { extractor.getMateDownloadUrlByTag("bW8nKp2YsD5", DownloadTag.STREAM_MP4_720)?.downloadUrl })
    }

    @Test
    fun tubeLinksKeptUntilTheirExpiry() = io {
        val links = extractor.getTubeDownloadData("eT2uIo5PaL3")
        // Only three formats are offered for this song.
        assertEquals(setOf("STREAM_M4A_128", "STREAM_MP4_240", "STREAM_MP4_480"), links.map { it.streamTagString }.toSet())
        val now = System.currentTimeMillis() / 1000
        // expireTimestamp is in seconds. Each link must expire between 21000 and 21540 seconds
        // from now, which is 5 h 50 min to 5 h 59 min ahead.
        assertTrue(links.all { it.expireTimestamp.toLong() in now + 21000..now + 21540 })
        // With the server down, the audio link must be the stored STREAM_M4A_128 link from the
        // call above.
        val audio = serverDown { extractor.getTubeAudioDownloadData("eT2uIo5PaL3") }
        assertEquals(links.first { it.streamTagString == "STREAM_M4A_128" }.downloadUrl, audio?.downloadUrl)
    }

    @Test
    fun anUnknownIdFailsEverywhere() = io {
        // Eleven characters long like the other ids, but unknown to the server.
        val id = "zzzzzzzzzzz"
        // None of these lookups throws; each gives null, an empty list or an empty string.
        assertNull(extractor.getStreamData(id))
        assertTrue(extractor.getMateFileDetailsData(id).isEmpty())
        assertNull(extractor.getMateDownloadUrlByTag(id, DownloadTag.STREAM_MP3_128))
        assertTrue(extractor.getTubeDownloadData(id).isEmpty())
        assertNull(extractor.getTubeAudioDownloadData(id))
        val related = CompletableFuture<List<String>>()
        // The callback still fires, with an empty list, so the future completes instead of timing
        // out.
        extractor.getTubeRecommendData(id) { list -> related.complete(list.map { it.tubeId }) }
        assertEquals(listOf<String>(), related.get(20, TimeUnit.SECONDS))
        assertEquals("", extractor.getChannelAvatarUrl("/channel/UCunknown"))
    }

    @Test
    fun bodiesOfAnotherShapeGiveNothingAndNoneIsKept() = io {
        // A second server on a free port, bound to the loopback address.
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers every path with status 200 and the body "{}". The length 2 given to
        // sendResponseHeaders must equal the two bytes written.
        other.createContext("/") { ex ->
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("{}".toByteArray()) }
        }
        other.start()
        // Points the extractor at the other server, only for the calls in the try block.
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:${other.address.port}")
        try {
            assertTrue(extractor.getSearchResults("Copper").isEmpty())
            assertTrue(extractor.getSearchSuggestions("Copper").isEmpty())
            assertTrue(extractor.getChannelPageData("/channel/UCz3Hd8Fj5Ks0Pq2Wr7Ne4Ga", "Copper Atlas").isEmpty())
            assertTrue(extractor.getMateFileDetailsData("fY9iOp3AsZ4").isEmpty())
            assertTrue(extractor.getTubeDownloadData("fY9iOp3AsZ4").isEmpty())
            assertTrue(extractor.getTubeRecommendList("cE4rTj7HuF1").isEmpty())
        } finally {
            // Stopped in finally with no delay, so a failed assert doesn't leave it running.
            other.stop(0)
        }
        // the empty mix page left nothing cached: with the site back, the song's mix is read again
        pointAtServer()
        // Back on the shared server, the mix for the same id gives four songs. That only happens
        // if the empty reply above was not stored.
        assertEquals(setOf("aQ3vLm9TxR2", "bW8nKp2YsD5", "dR6yGh1NwK8", "eT2uIo5PaL3"),
            extractor.getTubeRecommendList("cE4rTj7HuF1").map { it.tubeId }.toSet())
    }
}
