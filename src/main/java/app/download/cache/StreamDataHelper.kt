/*
 * Looks up video, channel, history and recommendation data, reading the database from
 * StreamDetailsDataBase first and falling back to fetching pages with Jsoup or to
 * SearchRepository. Whatever is fetched remotely is written back, so a repeated call is served
 * locally. For recommendations, the mix page of a video is scraped for video ids. Each id is
 * resolved through getStreamDetailsDataById, which checks the stream table and then searches by
 * the id. The resolved ids are stored as one semicolon-joined row per video. One shared instance
 * is handed out by getInstance.
 */
package app.download.cache

import android.content.Context
import app.async.toLowerCaseLocalDefault
import app.database.entity.ChannelAvatar
import app.database.entity.HistoryData
import app.database.entity.RecommendData
import app.database.entity.SearchQuery
import app.config2.model.StreamData
import app.network.ApiConstants
import app.network.SearchRepository
import app.util.AppLogger
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import org.jsoup.Jsoup
import java.util.regex.Pattern

/**
 * getInstance keeps the helper built with the first context passed, and later contexts are
 * ignored.
 */
class StreamDataHelper(val context: Context) {

    /**
     * The same desktop browser user-agent string is sent with every page request made here.
     */
    private val mUserAgent =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36"

    private val mUtf8 = "UTF-8"

    suspend fun getAllHistoryData(): List<HistoryData> {
        // An empty list comes back when either the database instance or its DAO is null.
        return StreamDetailsDataBase.getInstance(context)?.playHistoryDao?.getAll() ?: return emptyList()
    }

    suspend fun getAllSearchQueryHistory(): List<SearchQuery> {
        return StreamDetailsDataBase.getInstance(context)?.searchQueryDao?.getAll() ?: return ArrayList()
    }

    suspend fun getChannelAvatarData(channelUrl: String): ChannelAvatar? {
        var avatar = StreamDetailsDataBase.getInstance(context)
            ?.channelAvatarUrlDao
            ?.getChannelAvatar(channelUrl)
        if (avatar != null) return avatar

        try {
            val connection = Jsoup.connect(ApiConstants.redirect("https://www.youtube.com" + channelUrl + "/videos")).userAgent(mUserAgent)
            val html = connection.get().toString()

            // The avatar image is the first link to the image host on the channel page.
            val regex = "href=\\\"(https:\\/\\/yt3\\.ggpht\\.com.*?)\\\"".toRegex()
            val match = regex.find(html)
            if (match != null) {
                // groupValues[1] is the captured URL without the surrounding href quotes.
                val imgLink = match.groupValues[1]
                avatar = ChannelAvatar(channelUrl, imgLink)
                // Storing it makes later calls return at the cache check above.
                StreamDetailsDataBase.getInstance(context)?.channelAvatarUrlDao?.insert(avatar)
                return avatar
            }
        } catch (ex: Exception) {
            AppLogger.log("ex =" + ex.message)
        }
        return null
    }

    suspend fun getLocalStreamDataById(id: String): StreamData? {
        return StreamDetailsDataBase.getInstance(context)?.streamDataDao?.getByTubeId(id)
    }

    /**
     * Null means no row is cached for tubeId, while an empty list means a row exists but none of
     * its ids resolved. A trailing ";" yields an empty last element, which the length check skips.
     * Resolving an id may still trigger a remote search.
     */
    suspend fun getLocalStreamDataRecommend(tubeId: String): ArrayList<StreamData>? {
        val ls = ArrayList<StreamData>()
        StreamDetailsDataBase.getInstance(context)?.recommendedDao?.getRecommendedByTubeId(tubeId)?.let { resp ->
            val rec = resp.recommendIds.split(";")
            rec.forEach {
                if (it.length > 5) {
                    val data = getStreamDetailsDataById(it)
                    if (data != null) ls.add(data)
                }
            }
            AppLogger.log("local recommend")
            return ls
        }
        return null
    }

    /**
     * Collects the distinct 11-character ids from the mix playlist page. The order follows HashMap
     * iteration, not the page. A failure before the copy loop leaves the list empty.
     */
    suspend fun getRelatedVideoIds(tubeId: String): ArrayList<String> {
        val ids = ArrayList<String>()
        val listPageUrl = "https://" +
                "www.youtube.com/watch?v=" + tubeId + "&list=RD" + tubeId
        try {
            val connection = Jsoup.connect(ApiConstants.redirect(listPageUrl)).userAgent(mUserAgent)
            val html = connection.get().toString()
            // Keyed by id so every video of the mix is taken once.
            val map = HashMap<String, String>()

            val pattern = Pattern.compile(
                "\\\"playlistPanelVideoRenderer\\\":.*?vi/([0-9a-zA-Z\\\\-_-]{11})/",
                Pattern.CASE_INSENSITIVE
            )
            val m = pattern.matcher(html)
            while (m.find()) {
                val videoId = m.group(1)
                map[videoId!!] = videoId
            }
            // The requested video is dropped from its own related list.
            map.remove(tubeId)
            for ((_, value) in map) {
                ids.add(value)
            }
        } catch (ignored: Exception) {
        }
        return ids
    }

    suspend fun getSearchResult(
        query: String,
        autoSave: Boolean = true
    ): ArrayList<StreamData> {
        // Only the lowercase copy is tested, while the original query is the one saved and
        // searched.
        val lowQuery = query.toLowerCaseLocalDefault()
        if (lowQuery.isEmpty()) return ArrayList()

        if (lowQuery.contains("http")
            || lowQuery.contains("youtu")
            || lowQuery.contains("tube")
            || lowQuery.contains("saregama")
        ) return ArrayList()
        // getStreamDetailsDataById passes false, so id lookups never enter the search history.
        if (autoSave) insertSearchQuery(query)
        return SearchRepository.getInstance(context).getSearchResults(query, autoSave)
    }

    suspend fun getSearchQuerySuggestions(query: String): List<String> {
        val lowQuery = query.toLowerCaseLocalDefault()
        if (lowQuery.isEmpty()) return ArrayList()

        // Same filter as getSearchResult without the "saregama" term, and suggestions are never
        // saved.
        if (lowQuery.contains("http")
            || lowQuery.contains("youtu")
            || lowQuery.contains("tube")
        ) return ArrayList()
        return SearchRepository.getInstance(context).getSearchSuggest(query)
    }

    /**
     * Uses the same cache read as getLocalStreamDataRecommend, but falls back to scraping and
     * returns an empty list instead of null.
     */
    suspend fun getStreamDataRecommend(tubeId: String): ArrayList<StreamData> {
        val listPageUrl = "https://www.youtube.com/" +
                "watch?v=" + tubeId + "&list=RD" + tubeId
        val ls = ArrayList<StreamData>()
        StreamDetailsDataBase.getInstance(context)?.recommendedDao?.getRecommendedByTubeId(tubeId)?.let { resp ->
            val rec = resp.recommendIds.split(";")
            rec.forEach {
                if (it.length > 5) {
                    val data = getStreamDetailsDataById(it)
                    if (data != null) ls.add(data)
                }
            }
            AppLogger.log("local recommend")
            return ls
        }
        try {
            val connection = Jsoup.connect(ApiConstants.redirect(listPageUrl)).userAgent(mUserAgent)
            val html = connection.get().toString()
            val map = HashMap<String, String>()

            val pattern = Pattern.compile(
                "\\\"playlistPanelVideoRenderer\\\":.*?vi/([0-9a-zA-Z\\\\-_-]{11})/",
                Pattern.CASE_INSENSITIVE
            )
            val m = pattern.matcher(html)
            while (m.find()) {
                val videoId = m.group(1)
                map[videoId!!] = videoId
            }
            // The requested video is removed, so it is never recommended to itself.
            map.remove(tubeId)
            AppLogger.log("video hash map size = ${map.size}")
            val sb = StringBuilder()
            for (entry in map) {
                val value = entry.value
                AppLogger.log("id = $value")
                // Ids are resolved one after another, so a mix of n uncached ids can cost n search
                // requests.
                val data = getStreamDetailsDataById(value)
                data?.let {
                    ls.add(it)
                    // Only resolved ids are kept, giving "id1;id2;" with a trailing separator that
                    // the reader's length check discards.
                    sb.append(value).append(";")
                }
            }
            // Cache the found ids so the next lookup is served locally.
            val rec = sb.toString()
            // The time is stored in whole seconds, so 12345678 ms becomes "12345".
            val recommendData = RecommendData(tubeId, rec, System.currentTimeMillis().div(1000).toString())
            // Nothing is cached when no id resolved, so the page is fetched again next time.
            if (rec.isNotEmpty())
                StreamDetailsDataBase.getInstance(context)?.recommendedDao?.insert(recommendData)
        } catch (ex: Exception) {
            AppLogger.log("get page ex = " + ex.message)
        }
        return ls
    }

    /**
     * The id text itself is used as the search query, and only a result whose tubeId matches
     * exactly is accepted and stored. Null comes back when nothing matches.
     */
    suspend fun getStreamDetailsDataById(tubeId: String): StreamData? {
        var localData = getLocalStreamDataById(tubeId)
        if (localData != null) return localData
        val ls = getSearchResult(tubeId, false)
        for (data in ls) {
            if (data.tubeId == tubeId) {
                insertLocalStreamData(data)
                return data
            }
        }
        return null
    }

    /**
     * The time is stored as a millisecond string, unlike the seconds used for recommendation rows.
     */
    suspend fun insertHistory(tubeId: String) {
        StreamDetailsDataBase.getInstance(context)
            ?.playHistoryDao
            ?.insert(HistoryData(tubeId, System.currentTimeMillis().toString()))
    }

    suspend fun insertLocalStreamData(data: StreamData) {
        StreamDetailsDataBase.getInstance(context)
            ?.streamDataDao
            ?.insert(data)
    }

    suspend fun insertSearchQuery(query: String) {
        StreamDetailsDataBase.getInstance(context)
            ?.searchQueryDao
            ?.insert(SearchQuery(query))
    }

    companion object {

        /**
         * Lazily creates the shared helper on the first call and returns that same instance
         * afterwards.
         */
        fun getInstance(context: Context): StreamDataHelper {
            if (mInstance == null) {
                mInstance = StreamDataHelper(context)
            }
            return mInstance!!
        }

        private var mInstance: StreamDataHelper? = null
    }
}
