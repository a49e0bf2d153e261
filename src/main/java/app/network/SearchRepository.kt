/*
 * Fetches channel video lists, search results and search suggestions over HTTP and turns the JSON
 * bodies into StreamData records or plain strings. Page bodies are parsed as a JSON array whose
 * element 1 holds a "response" object, walked down a fixed chain of keys; a missing key throws and
 * the call returns what it has built so far. Titles, durations and channel links are pulled from
 * nested objects by regex over their JSON text. Video ids are looked up in the local
 * StreamDataHelper store first, and new records are saved there. Channel paging keeps one
 * continuation in nextPageData, so getChannelPageData must run before getNextChannelPageData.
 */
package app.network

import android.content.Context
import app.async.replaceToTrueName
import app.async.toLowerCaseLocalDefault
import app.download.cache.StreamDataHelper
import app.config2.model.StreamData
import app.model.ContinuationData
import app.util.AppLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context is only used to reach the StreamDataHelper instance for local lookups and inserts.
 */
class SearchRepository(
    val context: Context
) {
    private val charset = "UTF-8"
    private val userAgent =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36"
    /**
     * Sent with every page, next-page and search request; the suggest request does not use it.
     */
    private val clientVersion = "2.20201129.08.00"


    /**
     * Continuation of the channel last loaded: cleared when getChannelPageData starts, replaced or
     * cleared by getNextChannelPageData, null when no further page exists. Since getInstance hands
     * out one shared object, all callers share this one paging position.
     */
    private var nextPageData: ContinuationData? = null

    /**
     *
     * Helper functions
     *
     */
    private fun extractText(text: String): String {
        // Matches lazily up to the first quote-comma, so ..."text":"Chan","nav... gives Chan; no
        // match gives an empty string.
        val pattern = """\"text\":\"(.*?)\",""".toRegex(RegexOption.IGNORE_CASE)
        val result = pattern.find(text)
        return result?.let {
            it.groupValues[1]
        } ?: ""

    }

    /**
     * Same lazy match for a "url" key, then every backslash is removed, so \/channel\/x becomes
     * /channel/x.
     */
    private fun extractUrl(text: String): String {
        val pattern = """\"url\":\"(.*?)\",""".toRegex(RegexOption.IGNORE_CASE)
        val result = pattern.find(text)
        return result?.let {
            it.groupValues[1].replace("""\""", "")
        } ?: ""
    }

    /**
     * The value ends at the next quote, so "simpleText":"3:45" gives 3:45.
     */
    private fun extractSimpleText(text: String): String {
        val pattern = """\"simpleText\":\"(.*?)\"""".toRegex(RegexOption.IGNORE_CASE)
        val result = pattern.find(text)
        return result?.let {
            it.groupValues[1]
        } ?: ""
    }

    /**
     * Matches only an object whose sole key is text, {"text":"..."}, and strips backslashes; a
     * title split over several such objects yields only the first.
     */
    private fun extractTextObject(text: String): String {
        val pattern = """\{\"text\":\"(.*?)\"\}""".toRegex(RegexOption.IGNORE_CASE)
        val result = pattern.find(text)
        return result?.let {
            it.groupValues[1].replace("""\""", "")
        } ?: ""
    }

    /**
     * Turns m:ss or h:mm:ss into seconds as a string: 4:05 gives 245, 1:02:03 gives 3723. Any
     * other part count, an empty string included, or a non-numeric part leaves the default "0".
     */
    private fun parseDuration(lengthText: String): String {
        var streamDuration = "0"
        val timeValues = lengthText.split(":")
        try {
            when (timeValues.size) {
                2 -> {
                    streamDuration =
                        (timeValues[0].toInt() * 60 + timeValues[1].toInt()).toString()
                }
                3 -> {
                    streamDuration =
                        (timeValues[0].toInt() * 60 * 60 + timeValues[1].toInt() * 60 + timeValues[2].toInt()).toString()
                }
            }
        } catch (ex: Exception) {

        }
        return streamDuration
    }

    /**
     * A tab without tabRenderer or title throws inside the try and yields null, so the caller just
     * moves on to the next tab.
     */
    private fun findVideosTab(jsonObject: JSONObject): JSONObject? {
        try {
            val tabObject = jsonObject.getJSONObject("tabRenderer")
            val title = tabObject.get("title").toString()
            if (title.toLowerCaseLocalDefault()=="videos"){
                return tabObject.getJSONObject("content")
            }
        } catch (ex: Exception) {

        }
        return null
    }

    /**
     * Reads only the first entry's nextContinuationData; a missing entry or key gives null, which
     * ends paging. The channel path and name travel with it so the next page can label its items.
     */
    private fun parseContinuation(
        jsonArray: JSONArray,
        channelPageUrl: String,
        channelName: String
    ): ContinuationData? {
        return try {
            val nextContinuation =
                jsonArray.getJSONObject(0).getJSONObject("nextContinuationData")
            val continuation = nextContinuation.getString("continuation")
            val clickTrackingParams = nextContinuation.getString("clickTrackingParams")
            ContinuationData(
                continuation,
                clickTrackingParams,
                channelPageUrl,
                channelName
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * An id already in the local store returns the stored record unchanged. Otherwise a record is
     * made and saved only when a thumbnail overlay contains a time-status renderer, whose
     * simpleText becomes the duration; items without one are left out. An item lacking a required
     * key is logged and skipped without stopping the loop.
     */
    private suspend fun parseStreamItems(
        itemsArray: JSONArray,
        channelPageUrl: String,
        channelName: String
    ): ArrayList<StreamData> {
        val outDataList = arrayListOf<StreamData>()
        for (i in 0 until itemsArray.length()) {
            try {
                val itemObj = itemsArray.getJSONObject(i)
                val gridVideoRenderer = itemObj.getJSONObject("gridVideoRenderer")
                val streamId = gridVideoRenderer.getString("videoId")
                var streamData = StreamDataHelper.getInstance(context).getLocalStreamDataById(streamId)
                if (streamData==null){
                    val streamName = extractTextObject(gridVideoRenderer.getString("title"))
                    val thumbnailOverlays = gridVideoRenderer.getJSONArray("thumbnailOverlays")
                    for (j in 0 until thumbnailOverlays.length()) {
                        // getString on an object entry returns its JSON text, which is what
                        // contains and the regex helpers work on.
                        val overParse = thumbnailOverlays.getString(j)
                        if (overParse.contains("thumbnailOverlayTimeStatusRenderer")) {
                            val overSimple = extractSimpleText(overParse)
                            val streamDuration = parseDuration(overSimple)
                            val streamUrl = "https://www.youtube.com/watch?v=$streamId"
                            streamData = StreamData(
                                streamId,
                                streamUrl,
                                streamName,
                                streamDuration,
                                channelPageUrl,
                                channelName
                            )
                            // Saved at once, so loading the channel again finds this record in the
                            // lookup above.
                            StreamDataHelper.getInstance(context).insertLocalStreamData(streamData)
                            outDataList.add(streamData)
                        }
                    }
                }else{
                    outDataList.add(streamData)
                }
            } catch (ex: java.lang.Exception) {
                AppLogger.log("ex = ${ex.message}")
            }
        }
        return outDataList
    }

    suspend fun getChannelPageData(channelPageUrl: String, channelName: String): ArrayList<StreamData> {
        val outDataList = arrayListOf<StreamData>()
        val lastUrl = "https://www.youtube.com$channelPageUrl/videos"
        AppLogger.log("channelPageUrl = $lastUrl")
        try {
            // Cleared first so a failed load leaves no continuation of an earlier channel for
            // getNextChannelPageData to follow.
            nextPageData = null
            val response = RetrofitHolder.service.getPage(
                lastUrl,
                clientVersion
            )
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val mainArray = JSONArray(responseBody)
                    val tabsArray =
                        mainArray.getJSONObject(1).getJSONObject("response")
                            .getJSONObject("contents")
                            .getJSONObject("twoColumnBrowseResultsRenderer")
                            .getJSONArray("tabs")
                    var tabContents: JSONObject? = null
                    // Stops at the first videos tab; if none matches, tabContents stays null and
                    // the list stays empty.
                    for (i in 0 until tabsArray.length()) {
                        try {
                            val obj = tabsArray.getJSONObject(i)
                            tabContents = findVideosTab(obj)
                            if (tabContents != null) {
                                break
                            }
                        } catch (ex: Exception) {

                        }
                    }
                    if (tabContents != null) {
                        val gridRenderer = tabContents.getJSONObject("sectionListRenderer")
                            .getJSONArray("contents")
                            .getJSONObject(0).getJSONObject("itemSectionRenderer")
                            .getJSONArray("contents").getJSONObject(0)
                            .getJSONObject("gridRenderer")
                        val items = gridRenderer.getJSONArray("items")
                        // A grid without a continuations array is the only page, so paging stays
                        // null.
                        nextPageData = try {
                            val continuations = gridRenderer.getJSONArray("continuations")
                            parseContinuation(
                                continuations,
                                channelPageUrl,
                                channelName
                            )
                        } catch (ex: Exception) {
                            null
                        }
                        // Items of this and the later pages get the channel path as given.
                        outDataList.addAll(parseStreamItems(items, channelPageUrl, channelName))
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            AppLogger.log("ex = ${ex.message}")
        }
        return outDataList
    }

    /**
     * With no stored continuation it returns an empty list without a request. The token goes out
     * as both ctoken and continuation. Items are added before the next continuation is read, so a
     * last page still returns its items and then sets nextPageData to null, making later calls
     * return empty lists. If the request fails or the key chain throws first, nextPageData is kept
     * and a repeated call retries the same page.
     */
    suspend fun getNextChannelPageData(): ArrayList<StreamData> {
        val outDataList = arrayListOf<StreamData>()
        if (nextPageData == null) {
            return outDataList
        }
        try {
            val pageData = nextPageData!!
            val nextPage = "https://www.youtube.com/browse_ajax?ctoken=${pageData.continuation}" +
                    "&continuation=${pageData.continuation}" +
                    "&itct=${pageData.clickTrackingParams}"
            // A missing channel path or name becomes an empty string on this page's items.
            val channelPageRef = pageData.channelUrl?:""
            val channelName = pageData.channelName?:""
            val response = RetrofitHolder.service.getNextPage(
                nextPage,
                clientVersion
            )
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {

                    val mainArray = JSONArray(responseBody)
                    val gridContinuation =
                        mainArray.getJSONObject(1).getJSONObject("response")
                            .getJSONObject("continuationContents")
                            .getJSONObject("gridContinuation")
                    val itemsArray = gridContinuation.getJSONArray("items")
                    outDataList.addAll(parseStreamItems(itemsArray, channelPageRef, channelName))

                    try {
                        val continuations = gridContinuation.getJSONArray("continuations")
                        nextPageData = parseContinuation(
                            continuations,
                            channelPageRef,
                            channelName
                        )
                    }catch (ex:Exception){
                        nextPageData = null
                        AppLogger.log("ex =${ex.message}")
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            AppLogger.log("ex = ${ex.message}")
        }
        return outDataList
    }

    /**
     * Returns one record per parsed video entry, in page order. A thrown request, an unsuccessful
     * response or a body whose key chain does not match gives an empty list. Only the first
     * section is read; entries without videoRenderer throw in parseVideoItem and filtered ones
     * return null, and both are skipped.
     */
    suspend fun getSearchResults(query: String, autoSave: Boolean): ArrayList<StreamData> {
        val outList = arrayListOf<StreamData>()
        val searchPage = "https://www.youtube.com/results"

        val response = try {
            RetrofitHolder.service.getSearchPage(
                searchPage,
                clientVersion,
                "1",
                "en,GB;q=0.9",
                "1",
                query
            )
        } catch (ex: Exception) {
            // A failed request gives no results, as the channel calls do.
            AppLogger.log("search ex = ${ex.message}")
            return outList
        }
        if (response.isSuccessful) {
            val resBody = response.body()
            var itemSectionRenderers: JSONArray? = null
            try {
                val mainArray = JSONArray(resBody)

                itemSectionRenderers =
                    mainArray.getJSONObject(1).getJSONObject("response").getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer")
                        .getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer")
                        .getJSONArray("contents").getJSONObject(0)
                        .getJSONObject("itemSectionRenderer").getJSONArray("contents")

            } catch (ex: Exception) {
                println("itemSectionRenderers ex = ${ex.message}")
                return outList
            }

            itemSectionRenderers?.let { itemsArray ->

                for (i in 0 until itemsArray.length()) {
                    try {
                        val itemObj = itemsArray.getJSONObject(i)
                        val streamData = parseVideoItem(itemObj, autoSave)
                        if (streamData != null) {
                            outList.add(streamData)
                        }
                    } catch (ex: Exception) {
                        println("get search result ex = ${ex.message}")
                    }
                }
            }
        }
        return outList
    }

    /**
     * Element 1 of the unwrapped array is a list of arrays each starting with a suggestion; for
     * ["ab",[["abc",0],["abd",0]]] the result is abc and abd. A body of three characters or fewer,
     * an unsuccessful response or a parse error gives an empty list; the request sits outside the
     * try, so a thrown network exception reaches the caller.
     */
    suspend fun getSearchSuggest(query: String): ArrayList<String> {

        val suggestPageUrl = "https://suggestqueries.google.com/complete/search"
        val response = RetrofitHolder.service.getSuggest(
            suggestPageUrl,
            "youtube",
            "JP",
            "yt",
            "en",
            query
        )
        if (response.isSuccessful) {
            try {
                var resText = ""
                response.body()?.let {
                    resText = it
                }
                var text = ""
                // drop the first three characters and the last one around the JSON array
                if (resText.length > 3) {
                    text = resText.substring(3, resText.length - 1)
                } else {
                    return ArrayList()
                }
                val mainArray = JSONArray(text)
                val resultArray = mainArray.getJSONArray(1)
                val queryResults = arrayListOf<String>()
                for (i in 0 until resultArray.length()) {
                    queryResults.add(resultArray.getJSONArray(i).getString(0))
                }
                return queryResults
            } catch (ex: Exception) {
                println("get suggest ex = ${ex.message}")
                return ArrayList()
            }
        }
        return ArrayList()
    }

    /**
     * An entry without videoRenderer throws to the caller. An id already stored returns that
     * record whatever autoSave says. For a new id, title and owner name pass through
     * replaceToTrueName and the channel path comes from the owner's url; if any of the three
     * contains a fixed word in any letter case, null is returned. autoSave only decides whether
     * the new record is also stored.
     */
    private suspend fun parseVideoItem(itemObj: JSONObject, autoSave: Boolean): StreamData? {
        val videoRender = itemObj.getJSONObject("videoRenderer")
        // извлекаем основные данные
        val streamId = videoRender.getString("videoId")
        var streamData = StreamDataHelper.getInstance(context).getLocalStreamDataById(streamId)
        if (streamData == null){
            val streamName = extractTextObject(videoRender.getString("title"))
            val renderName = replaceToTrueName(streamName)
            // An entry without lengthText throws here and is dropped by the caller's catch.
            val renderTime = videoRender.getString("lengthText")
            val streamTime = parseDuration(extractSimpleText(renderTime))
            val channelName = replaceToTrueName(extractText(videoRender.getString("ownerText")))
            val channelPageRef = extractUrl(videoRender.getString("ownerText"))
            if (
                !(renderName.toLowerCaseLocalDefault().contains("saregama")
                        || channelName.toLowerCaseLocalDefault().contains("saregama")
                        || channelPageRef.toLowerCaseLocalDefault().contains("saregama")
                        )
            ) {
                val streamUrl = "https://www.youtube.com/watch?v=$streamId"
                streamData = StreamData(
                    streamId,
                    streamUrl,
                    renderName,
                    streamTime,
                    channelPageRef,
                    channelName
                )
                if (autoSave) {
                    StreamDataHelper.getInstance(context).insertLocalStreamData(streamData)
                }
            }
        }
        return streamData
    }

    companion object{
        private var sInstance:SearchRepository? = null

        /**
         * Creates the repository on first use; the first call's context is kept and later ones are
         * ignored.
         */
        fun getInstance(context: Context): SearchRepository {
            return sInstance.let {
                if (it == null){
                    sInstance = SearchRepository(context)
                    sInstance
                }else{
                    sInstance
                }
            }!!
        }
    }


}
