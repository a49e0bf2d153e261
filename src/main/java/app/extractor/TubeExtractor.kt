package app.extractor

import android.content.Context
import app.database.entity.DownloadUrlData
import app.download.cache.DownloadUrlCache
import app.download.tag.DownloadTag
import app.network.ApiConstants
import app.util.AppLogger
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * A song's download links straight from the video site (its video-info endpoint), one per format
 * the site serves, cached in tube_download_url_data_table until shortly before they expire.
 */
class TubeExtractor(val context: Context) {

    /** The video site's format numbers (itag) of the formats a song downloads in. */
    private val tagsByItag = mapOf(
        140 to DownloadTag.STREAM_M4A_128,
        160 to DownloadTag.STREAM_MP4_144,
        133 to DownloadTag.STREAM_MP4_240,
        134 to DownloadTag.STREAM_MP4_360,
        135 to DownloadTag.STREAM_MP4_480,
        136 to DownloadTag.STREAM_MP4_720,
        137 to DownloadTag.STREAM_MP4_1080,
        264 to DownloadTag.STREAM_MP4_1440,
        266 to DownloadTag.STREAM_MP4_2160
    )

    /** The cached links of the song if it has any, else the ones the site gives now; empty on failure. */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getAllTubeDownloadData(tubeId: String): ArrayList<DownloadUrlData> {
        val cache = DownloadUrlCache.getInstance(context)
        val outDataList = ArrayList<DownloadUrlData>()
        for (tag in tagsByItag.values) {
            cache.getLocalTubeDownloadUrl(tubeId, tag)?.let { outDataList.add(it) }
        }
        if (outDataList.isNotEmpty()) return outDataList

        val body = try {
            Jsoup.connect(ApiConstants.redirect("https://www.youtube.com/get_video_info?video_id=$tubeId"))
                .ignoreContentType(true)
                .execute()
                .body()
        } catch (ex: Exception) {
            AppLogger.log("video info ex = ${ex.message}")
            return outDataList
        }
        // The body is a form-encoded string; its player_response field holds the JSON.
        val playerResponse = body.split("&").firstOrNull { it.startsWith("player_response=") } ?: return outDataList
        try {
            val json = JSONObject(URLDecoder.decode(playerResponse.substringAfter("="), "UTF-8"))
            if (json.getJSONObject("playabilityStatus").getString("status") != "OK") return outDataList
            val streamingData = json.getJSONObject("streamingData")
            val expireTimestamp = System.currentTimeMillis() / 1000 + streamingData.getString("expiresInSeconds").toLong()
            val formats = streamingData.getJSONArray("adaptiveFormats")
            for (i in 0 until formats.length()) {
                val format = formats.getJSONObject(i)
                val tag = tagsByItag[format.getInt("itag")] ?: continue
                val data = DownloadUrlData(0, tubeId, format.getString("url"), expireTimestamp.toString(), tag.toString())
                cache.insertTubeDownloadUrl(data)
                outDataList.add(data)
            }
        } catch (ex: JSONException) {
            AppLogger.log("video info ex = ${ex.message}")
        }
        return outDataList
    }

    companion object {
        private var mInstance: TubeExtractor? = null

        fun getInstance(context: Context): TubeExtractor {
            // The first caller's context is kept; later contexts are ignored.
            if (mInstance == null) mInstance = TubeExtractor(context)
            return mInstance!!
        }
    }
}
