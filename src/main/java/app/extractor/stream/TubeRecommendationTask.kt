package app.extractor.stream

import app.database.entity.RecommendData
import app.config2.model.StreamData
import com.pelvelor.sekkonds.tube.extractor.all_data_base.StreamDetailsDataBase

/**
 * Resolves a song's related video ids to their StreamData (ids that resolve to nothing go to
 * failedIds), caches the resolved ids as the song's recommendations, then hands the list to onComplete
 * on the thread the task runs on.
 */
class TubeRecommendationTask(
    private val allStreamExtractor: AllStreamExtractor,
    private val relatedIds: ArrayList<String>,
    private val outStreamDataList: ArrayList<StreamData>,
    private val failedIds: StringBuilder,
    private val relatedTubeId: String,
    private val onComplete: (ArrayList<StreamData>) -> Unit
) : suspend () -> Unit {

    override suspend fun invoke() {
        val foundIds = StringBuilder()
        for (id in relatedIds) {
            val streamData = allStreamExtractor.getStreamData(id)
            if (streamData != null) {
                outStreamDataList.add(streamData)
                foundIds.append(id).append(";")
            } else {
                failedIds.append(id).append(";")
            }
        }
        // Nothing is cached when nothing resolved, so a failed fetch is tried again next time.
        if (foundIds.isNotEmpty()) {
            val recommendData = RecommendData(relatedTubeId, foundIds.toString(), (System.currentTimeMillis() / 1000).toString())
            StreamDetailsDataBase.getInstance(allStreamExtractor.context)?.recommendedDao?.insert(recommendData)
        }
        onComplete(outStreamDataList)
    }
}
