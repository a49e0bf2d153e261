/*
 * Resolves download links and per-format file sizes for a video id by scraping a converter site
 * and caching what it finds. getMateId loads the site's page for the video, pulls an id token out
 * of it, stores size rows in the file-details table and caches the id. getMateDownloadUrlDataByTag
 * needs that id to send a convert request, then extracts the link from the reply. Links are cached
 * with a save time and reused for one hour. getAllMateDownloadUrl loops over the tags, and the
 * audio methods are fixed-tag shortcuts on one shared instance.
 */
package app.mate.extractor

import android.content.Context
import android.os.Build
import app.database.entity.MateDownloadUrl
import app.database.entity.MateFileDetails
import app.download.cache.DownloadUrlCache
import app.download.tag.DownloadTag
import app.util.AppLogger
import app.network.RetrofitHolder
import com.pelvelor.sekkonds.tube.extractor.all_data_base.TubeExtractorDataBase
import java.net.URL

class MateExtractor(val context: Context) {

    /**
     * Returns the length in bytes that the server reports, or -1 when any step throws; the
     * connection itself may also report -1 when no length is sent.
     */
    private fun getRemoteContentLength(urlString: String): Long {
        return try {
            val url = URL(urlString)
            val connection = url.openConnection()
            connection.connectTimeout = 5000
            connection.connect()

            // contentLengthLong exists only from API 24; below that the Int value is widened to
            // Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connection.contentLengthLong     // Android 7+
            } else {
                connection.contentLength.toLong() // older Android versions
            }
        } catch (e: Exception) {
            -1L
        }
    }

    /**
     * Each null along the way (database, DAO or query result) becomes an empty list, so callers
     * never get null.
     */
    suspend fun getAllMateDetailsFileData(tubeId: String): List<MateFileDetails> {
        val database = TubeExtractorDataBase.getInstance(context) ?: return listOf()
        val mateFileDetailsDao = database.getMateFileDetailsDao() ?: return listOf()

        return mateFileDetailsDao.getByTubeId(tubeId) ?: listOf()
    }

    suspend fun getAllMateDownloadUrl(tubeId: String): ArrayList<MateDownloadUrl> {

        val outDataList = ArrayList<MateDownloadUrl>()

        // Tags are requested one after another, so the total wait is the sum of the per-tag times
        // logged below; tags that yield null are left out of the list.
        for (tag in DownloadTag.entries) {

            // These three tags are never requested by this loop; STREAM_M4A_128 is reached only
            // through getAudioM4aDownloadUrl.
            if (tag == DownloadTag.STREAM_MP4_1440 || tag == DownloadTag.STREAM_MP4_2160 || tag == DownloadTag.STREAM_M4A_128) {
                continue
            }

            val t1 = System.currentTimeMillis()
            val outData = getMateDownloadUrlDataByTag(tubeId, tag)

            if (outData != null) {
                outDataList.add(outData)
            }
            val t2 = System.currentTimeMillis()
            AppLogger.log("tag = $tag delta time ms = ${t2 - t1}\n")
            AppLogger.log("---\n")
        }

        return outDataList
    }

    suspend fun getAudioM4aDownloadUrl(tubeId: String) : MateDownloadUrl? {
        return getMateDownloadUrlDataByTag(tubeId, DownloadTag.STREAM_M4A_128)
    }

    suspend fun getMateDownloadUrlDataByTag(tubeId: String, tag: DownloadTag) : MateDownloadUrl? {


        val cacheData = DownloadUrlCache.getInstance(context).getLocalMateDownloadUrl(tubeId, tag)

        if (cacheData != null) {
            try {
                // time holds epoch milliseconds as a string; if it fails to parse, the exception
                // is swallowed and a fresh request is made.
                val saveTime = cacheData.time.toLong()
                // An entry counts as fresh for under 3,600,000 ms: one saved 59 minutes ago is
                // returned, one saved 60 minutes ago is dropped.
                val isExpired = System.currentTimeMillis() - saveTime >= 1000 * 60 * 60
                if (isExpired) {
                    // The delete call receives only the tube id, not the tag.
                    DownloadUrlCache.getInstance(context).deleteMateLocalDownloadUrl(tubeId)
                } else {
                    return cacheData
                }
            } catch (e: Exception) {

            }

        }

        val mateId = getMateId(tubeId)

        // getMateId returns "" on every failure and rejects ids of two characters or fewer, so
        // this one check covers both cases.
        if (mateId.length < 3) {
            return null
        }

        val requestUrl = "https://www.y2mate.com/mates/en5/convert?type=youtube&_id=$mateId&v_id=" + tubeId + "&ajax=1&token=&ftype=" + tag.getFileType() + "&fquality=" + tag.getQuality()

        try {

            val result = RetrofitHolder.service.requestConvert(
                requestUrl,
                tubeId,
                tag.getFileType(),
                tag.getQuality(),
                mateId,
                "https://www.y2mate.com/youtube/$tubeId"
            ).body() ?: return null
            // Takes the first href whose quotes are backslash-escaped, i.e. HTML embedded inside a
            // JSON string; no match yields null.
            val match = Regex("href=\\\\\\\"(.*?)\\\\\\\"").find(result) ?: return null

            val linkVideo = match.groupValues[1].replace("\\/", "/").replace("\\u0026", "&")

            if (linkVideo.contains("//app.")) return null /// SKIP THIS TYPE
            // contentSize is the fixed string "100", not a measured length.
            val downloadUrl = MateDownloadUrl(
                id = 0,
                tubeId = tubeId,
                streamTag = tag.toString(),
                downloadUrl = linkVideo,
                time = System.currentTimeMillis().toString(),
                contentSize = "100"
            )

            // The stored time is what the one-hour check above later compares against.
            DownloadUrlCache.getInstance(context).insertMateDownloadUrl(downloadUrl)

            return downloadUrl
        } catch (e: Exception) {

        }
        return  null
    }

    suspend fun getMateId(tubeId: String) : String {

        try {

            // A cache hit skips the network entirely; if the lookup throws, "" is returned without
            // trying the network.
            val cache = DownloadUrlCache.getInstance(context).getMateIdByTubeId(tubeId)
            if (cache != null) return cache.mateId

        } catch (e: Exception) {
            return ""
        }

        try {
            val result = RetrofitHolder.service.requestWatchPage(
                "https://www.youtube.com/watch?v=$tubeId",
                "https://www.y2mate.com/vi/youtube/$tubeId"
            ).body() ?: return ""

            // The unescaped copy is used only for the table rows, while the id regex below runs on
            // the raw text because it expects escaped quotes.
            val clearResult = result.replace("\\/", "/").replace("\\\"", "\"")

            val matchId = Regex("k__id\\s*=\\s*\\\\\\\"(.*?)\\\\\\\";").find(result)

            if (matchId != null) {
                val mateId = matchId.groupValues[1]
                if (mateId.length <= 2) return ""

                // Kotlin's "." does not match line breaks by default, so a row that spans lines is
                // not found.
                val rows = Regex("<tr>(.*?)</tr>").findAll(clearResult)


                for (row in rows) {
                    val cols = Regex("<td>(.*?)</td>").findAll(row.groupValues[1]).toList()
                    if (cols.size < 2) continue
                    // a row that fails is skipped, the remaining rows are still parsed
                    try {
                        // The second column is the size; any value without "MB" is stored as "--
                        // MB".
                        var size = cols[1].groupValues[1]
                        if (!size.contains("MB")) size = "-- MB"

                        val matchTag = cols[0].groupValues[1]

                        // Every row whose first column contains ".mp3" is stored under
                        // STREAM_MP3_128, whatever its bitrate.
                        if (matchTag.contains(".mp3")) {
                            val database = TubeExtractorDataBase.getInstance(context)
                            val mateFileDetailsDao = database?.getMateFileDetailsDao()
                            val searchData = mateFileDetailsDao?.getByTubeIdAndStreamTag(tubeId, DownloadTag.STREAM_MP3_128.toString())

                            // A row is inserted only when none exists for this id and tag, so
                            // repeated calls neither duplicate nor update sizes.
                            if (searchData == null) {
                                val fileDetails = MateFileDetails(
                                    id = 0,
                                    tubeId = tubeId,
                                    streamTagString = DownloadTag.STREAM_MP3_128.toString(),
                                    contentSizeStringMB = size
                                )
                                TubeExtractorDataBase.getInstance(context)?.getMateFileDetailsDao()?.insert(fileDetails)
                                AppLogger.log(fileDetails.toString())
                            }
                        } else {
                            // The first tag whose match text appears in the cell wins; break stops
                            // a row from being stored under two tags.
                            for (tag in DownloadTag.entries) {
                                if (matchTag.contains(tag.getMatchText())) {
                                    val database = TubeExtractorDataBase.getInstance(context)
                                    val mateFileDetailsDao = database?.getMateFileDetailsDao()
                                    val searchData = mateFileDetailsDao?.getByTubeIdAndStreamTag(tubeId, tag.toString())

                                    if (searchData == null) {
                                        val fileDetails = MateFileDetails(
                                            id = 0,
                                            tubeId = tubeId,
                                            streamTagString = tag.toString(),
                                            contentSizeStringMB = size
                                        )
                                        TubeExtractorDataBase.getInstance(context)?.getMateFileDetailsDao()?.insert(fileDetails)
                                        AppLogger.log(fileDetails.toString())
                                    }


                                    break
                                }
                            }

                        }
                    } catch (e: Exception) {
                    }


                }

                // The id is cached only after the rows have been stored, so a later call returns
                // it without fetching the page again.
                DownloadUrlCache.getInstance(context).insertMateId(tubeId, mateId)
                return mateId
            } else {
                AppLogger.log("mate id result null")
            }
        } catch (e: Exception) {

        }
        return ""
    }

    suspend fun getAudioMp3DownloadUrl(tubeId: String) : MateDownloadUrl? {
        return getMateDownloadUrlDataByTag(tubeId, DownloadTag.STREAM_MP3_128)
    }

    companion object {
        private var mInstance: MateExtractor? = null

        /**
         * The instance is created on the first call and keeps that call's context; contexts passed
         * later are ignored.
         */
        fun getInstance(context: Context) : MateExtractor {
            if (mInstance == null) mInstance = MateExtractor(context)
            return mInstance!!
        }
    }

}
