/*
 * Gives coroutine callers one entry point for playlists, followed channels, search and play
 * history, recommendations and download URLs. Each call forwards to the database singletons
 * (PlaylistDataBase, ChannelDataBase, StreamDetailsDataBase), StreamDataHelper, MateExtractor,
 * TubeExtractor or SearchRepository, which are fetched again with the stored context every time.
 * The class keeps no state besides that context. When a database instance or dao comes back null,
 * reads fall back to an empty list, null, false or -1, and writes do nothing. Playlist entries are
 * matched by playlist id plus path, and recommendations try a local list before handing off to
 * TubeRecommendationTask.
 */
package app.extractor.stream

import android.content.Context
import app.async.runOnCoroutineIO
import app.download.cache.StreamDataHelper
import app.download.tag.DownloadTag
import app.extractor.TubeExtractor
import app.mate.extractor.MateExtractor
import app.database.entity.ChannelData
import app.database.entity.DownloadUrlData
import app.database.entity.FirstChannelItem
import app.database.entity.MateDownloadUrl
import app.database.entity.MateFileDetails
import app.database.entity.Playlist
import app.database.entity.PlaylistItemData
import app.database.entity.SearchQuery
import app.config2.model.StreamData
import app.network.SearchRepository
import com.pelvelor.sekkonds.tube.extractor.all_data_base.ChannelDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.PlaylistDataBase
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase
import java.io.UnsupportedEncodingException

/**
 * Holds only the context, and callers are expected to reach it through getInstance so one object
 * serves the whole process.
 */
class AllStreamExtractor(val context: Context) {

    companion object {
        /**
         * Whichever context reaches getInstance first is kept for the life of the instance, and
         * later calls with another context still get that first object.
         */
        private var mInstance: AllStreamExtractor? = null

        /**
         * Synchronized so two threads cannot both see null and build separate instances.
         */
        @Synchronized
        fun getInstance(context: Context): AllStreamExtractor {
            if (mInstance == null) {
                mInstance = AllStreamExtractor(context)
            }
            return mInstance!!
        }
    }

    /**
     * Yields an empty list, not null, when the database or dao is unavailable.
     */
    suspend fun getAllPlaylist():List<Playlist>{
        return PlaylistDataBase.getInstance(context)?.playlistDao()?.getAll() ?: emptyList()
    }
    /**
     * Clears saved search queries only; play history is cleared separately by clearHistory.
     */
    suspend fun clearSearchHistory(){
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao?.deleteAll()
    }
    /**
     * Removes the playlist row first and then every item stored under the same id string.
     */
    suspend fun deletePlaylist(playlistId: String){
        PlaylistDataBase.getInstance(context)?.playlistDao()?.deleteById(playlistId)
        PlaylistDataBase.getInstance(context)?.playlistItemDao()?.deleteByPlaylistId(playlistId)
    }

    suspend fun clearHistory(){
        StreamDetailsDataBase.getInstance(context)?.playHistoryDao?.deleteAll()
    }
    suspend fun getAllItemInPlaylist(playlistId: String): List<PlaylistItemData> {
        return PlaylistDataBase.getInstance(context)?.playlistItemDao()?.getByPlaylistId(playlistId) ?: listOf()
    }
    /**
     * Membership is decided by path, not by tubeId, and is false whenever the database is
     * unavailable.
     */
    suspend fun isItemInPlaylist(playlistId: String, path: String): Boolean{
        return PlaylistDataBase.getInstance(context)?.playlistItemDao()?.getByPlaylistIdAndPath(playlistId, path) != null
    }
    /**
     * Unlike most reads here, this one can return null when the database or dao is missing.
     */
    suspend fun getAllFollowingChannel(): List<ChannelData>?{
        return ChannelDataBase.getInstance(context)?.channelDataDao()?.getAllFollowingChannel("1")
    }
    suspend fun getChannelDataByUrl(channelUrl: String): ChannelData?{
        return ChannelDataBase.getInstance(context)?.channelDataDao()?.getChannel(channelUrl)
    }

    suspend fun insertChannel(data: ChannelData){
        ChannelDataBase.getInstance(context)?.channelDataDao()?.insert(data)
    }
    /**
     * Stores 1 as the third ChannelData value, while insertChannelByName stores 0; that value is
     * the only difference between the two methods.
     */
    suspend fun addChannelByName(channelUrl: String, channelName: String){
        val channel = ChannelData(channelUrl, channelName, 1)
        ChannelDataBase.getInstance(context)?.channelDataDao()?.insert(channel)
    }
    suspend fun insertChannelByName(channelUrl: String, channelName: String){
        val channel = ChannelData(channelUrl, channelName, 0)
        ChannelDataBase.getInstance(context)?.channelDataDao()?.insert(channel)
    }
    /**
     * Uses the caller's id and returns the dao's insert result, or -1 when no database is
     * available; insertPlaylist(String) below passes 0 instead.
     */
    suspend fun insertPlaylist(playlistId: Int, playlistName: String): Long{
        val playlist = Playlist(playlistId, playlistName)
        return PlaylistDataBase.getInstance(context)?.playlistDao()?.insert(playlist) ?: -1
    }

    suspend fun getAllSearchQueries(): List<SearchQuery> {
        return StreamDataHelper.getInstance(context).getAllSearchQueryHistory()
    }

    suspend fun getSearchResults(query: String): ArrayList<StreamData> {
        return StreamDataHelper.getInstance(context).getSearchResult(query)
    }

    suspend fun getSearchSuggestions(query: String): List<String> {
        return StreamDataHelper.getInstance(context).getSearchQuerySuggestions(query)
    }
    suspend fun saveStreamData(streamData: StreamData){
        StreamDataHelper.getInstance(context).insertLocalStreamData(streamData)
    }
    suspend fun getStreamData(tubeId: String): StreamData? {
        return StreamDataHelper.getInstance(context).getStreamDetailsDataById(tubeId)
    }

    /**
     * Keeps only the query text, in the order StreamDataHelper returns the history.
     */
    suspend fun getSearchTextHistory(): List<String> {
        val outDataList = arrayListOf<String>()
        val searchQueries = StreamDataHelper.getInstance(context).getAllSearchQueryHistory()
        searchQueries.forEach { searchQuery ->
            outDataList.add(searchQuery.query)
        }
        return outDataList
    }
    suspend fun deleteSearchHistory(inText: String){
        StreamDetailsDataBase.getInstance(context)?.searchQueryDao?.deleteBySearchQuery(inText)
    }

    /**
     * Resolves each history entry to its saved StreamData and skips entries with nothing stored,
     * so the result can be shorter than the history.
     */
    suspend fun getAllHistoryData(): ArrayList<StreamData> {
        val outData = arrayListOf<StreamData>()
        val historyList = StreamDataHelper.getInstance(context).getAllHistoryData()
        // walk the history from the last entry to the first
        for (i in historyList.size - 1 downTo 0) {
            val history = historyList[i]
            val tubeId = history.tubeId
            getStreamData(tubeId)?.let { streamData ->
                outData.add(streamData)
            }
        }
        return outData
    }

    suspend fun insertHistory(tubeId: String) {
        StreamDataHelper.getInstance(context).insertHistory(tubeId)
    }
    suspend fun removeHistoryDataById(tubeId: String){
        StreamDetailsDataBase.getInstance(context)?.playHistoryDao?.deleteByTubeId(tubeId)
    }

    suspend fun getTubeRecommendList(tubeId: String): ArrayList<StreamData> {
        return StreamDataHelper.getInstance(context).getStreamDataRecommend(tubeId)
    }

    /**
     * Results come back only through onComplete, never as a return value.
     */
    suspend fun getTubeRecommendData(tubeId: String, onComplete: (ArrayList<StreamData>) -> Unit) {

        val localList = StreamDataHelper.getInstance(context).getLocalStreamDataRecommend(tubeId)
        // Any non-null local list, even an empty one, is delivered at once and ends the method
        // without looking up related ids.
        localList?.let {
            onComplete(it)
            return
        }
        val outStreamDataList = arrayListOf<StreamData>()
        val relatedIds = StreamDataHelper.getInstance(context).getRelatedVideoIds(tubeId)

        // Collects the ids that fail to resolve. TubeRecommendationTask receives it, together
        // with the output list, to fill in.
        val failedIds = StringBuilder()

        // The task gets this extractor, the related ids, the shared output list and failure
        // buffer, and the caller's callback, so onComplete is called from the task's side, not
        // directly here.
        runOnCoroutineIO(
            TubeRecommendationTask(
                allStreamExtractor = this,
                relatedIds = relatedIds,
                outStreamDataList = outStreamDataList,
                failedIds = failedIds,
                relatedTubeId = tubeId,
                onComplete = onComplete
            )
        )
    }

    suspend fun getAllMateDownloadUrl(tubeId: String): ArrayList<MateDownloadUrl> {
        return MateExtractor.getInstance(context).getAllMateDownloadUrl(tubeId)
    }

    @Throws(UnsupportedEncodingException::class)
    suspend fun getTubeDownloadData(tubeId: String): ArrayList<DownloadUrlData> {
        return TubeExtractor.getInstance(context).getAllTubeDownloadData(tubeId)
    }

    /**
     * Fetches every download entry and returns the first whose tag string equals STREAM_M4A_128,
     * or null when none matches.
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun getTubeAudioDownloadData(tubeId: String): DownloadUrlData? {
        val urls = TubeExtractor.getInstance(context).getAllTubeDownloadData(tubeId)
        for (urlData in urls) {
            if (urlData.streamTagString == DownloadTag.STREAM_M4A_128.toString()) {
                return urlData
            }
        }
        return null
    }
    suspend fun getMateDownloadUrlByTag(tubeId: String, tag: DownloadTag): MateDownloadUrl? {
        return MateExtractor.getInstance(context).getMateDownloadUrlDataByTag(tubeId, tag)
    }
    suspend fun getMateFileDetailsData(tubeId: String): List<MateFileDetails>{
        // Called before the details lookup, and its return value is not used here.
        MateExtractor.getInstance(context).getMateId(tubeId)
       return MateExtractor.getInstance(context).getAllMateDetailsFileData(tubeId)
    }
    suspend fun getFirstChannelItem(channelUrl: String): FirstChannelItem?{
        return ChannelDataBase.getInstance(context)?.firstChannelItemDao()?.getFirstItemByChannelUrl(channelUrl)
    }
    suspend fun getAudioM4aDownloadUrl(tubeId: String): MateDownloadUrl? {
        return MateExtractor.getInstance(context).getAudioM4aDownloadUrl(tubeId)
    }
    suspend fun getAudioMp3DownloadUrl(tubeId: String): MateDownloadUrl? {
        return MateExtractor.getInstance(context).getAudioMp3DownloadUrl(tubeId)
    }

    suspend fun insertFirstChannelItem(channelUrl: String, tubeId: String){
        val item = FirstChannelItem(channelUrl, tubeId)
        ChannelDataBase.getInstance(context)?.firstChannelItemDao()?.insert(item)
    }
    /**
     * Returns an empty string when no avatar data is stored for the channel.
     */
    suspend fun getChannelAvatarUrl(channelUrl: String): String {
        val avatarData = StreamDataHelper.getInstance(context).getChannelAvatarData(channelUrl)
        avatarData?.let {
            return it.channelAvatarImageUrl
        }
        return ""
    }
    suspend fun getNextChannelPageData(): ArrayList<StreamData> {
        return SearchRepository.getInstance(context).getNextChannelPageData()
    }
    /**
     * Related streams are simply the channel page of the stream's own channel, looked up by its
     * url and name.
     */
    suspend fun getRelatedStreams(streamData: StreamData): ArrayList<StreamData> {
        return SearchRepository.getInstance(context).getChannelPageData(streamData.channelUrl, streamData.channelName)
    }

    /**
     * The playlist key is the new row id returned by insertPlaylist, turned into a string; for
     * example a returned 7 stores the item under "7". A result of -1 skips adding the item.
     */
    suspend fun createAndAddItemToPlaylist(playlistName: String, data: StreamData){
        val id = insertPlaylist(playlistName = playlistName)
        if (id >= 0){
            insertItemToPlaylist(id.toString(), streamData = data)
        }
    }
    /**
     * Name-only variant that goes through insertPlaylist(String), so the id passed is 0.
     */
    suspend fun createPlaylist(playlistName: String): Long{
        return insertPlaylist(playlistName)
    }
    suspend fun insertItemToPlaylist(playlistId: String, streamData: StreamData){
        // Skips the insert when the same path is already in this playlist, so adding a stream
        // twice leaves one row.
        if (!isItemInPlaylist(playlistId = playlistId, path = streamData.path)) {
            // Passes 0 as the item's id, along with the playlist id string, tubeId and path.
            val playlistItem = PlaylistItemData(0, playlistId, streamData.tubeId, streamData.path)
            PlaylistDataBase.getInstance(context)?.playlistItemDao()?.insert(playlistItem)
        }
    }

    /**
     * Deletes by playlist id and path, the same pair the duplicate check in insertItemToPlaylist
     * uses.
     */
    suspend fun deleteItemInPlaylist(playlistId: String, streamData: StreamData){
         PlaylistDataBase.getInstance(context)?.playlistItemDao()?.deleteByPlaylistIdAndPath(playlistId, streamData.path)
    }

    /**
     * Passes 0 as the playlist id and returns the dao's insert result, or -1 when the database is
     * unavailable.
     */
    suspend fun insertPlaylist(playlistName: String): Long {
        val playlist = Playlist(0, playlistName)
        return PlaylistDataBase.getInstance(context)?.playlistDao()?.insert(playlist) ?: -1
    }
    suspend fun getChannelPageData(channelUrl: String, channelName: String): ArrayList<StreamData> {
        return SearchRepository.getInstance(context).getChannelPageData(channelUrl, channelName)
    }
}
