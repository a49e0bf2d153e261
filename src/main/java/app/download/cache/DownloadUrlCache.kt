/*
 * Reads, stores and deletes cached download URLs in the extractor database, keyed by tube id and
 * download tag, and keeps a mapping from tube id to mate id. Each method looks up the database and
 * DAO on every call. If either is missing, reads return null and writes do nothing. Tube URL reads
 * also enforce an expiry margin and purge stale rows; mate URL reads return whatever row exists.
 */
package app.download.cache

import android.content.Context
import app.database.entity.DownloadUrlData
import app.database.entity.MateDownloadUrl
import app.database.entity.MateId
import app.download.tag.DownloadTag
import com.pelvelor.sekkonds.tube.extractor.all_data_base.TubeExtractorDataBase

class DownloadUrlCache(val context: Context) {
    companion object {
        private var sInstance: DownloadUrlCache? = null
        /**
         * Only the context passed on the first call is kept; contexts from later calls are
         * ignored.
         */
        fun getInstance(context: Context): DownloadUrlCache {
            if (sInstance == null) {
                sInstance = DownloadUrlCache(context)
            }
            return sInstance!!
        }
    }


    // 根据指定下载 类型 和 tubeId 去表里面, 查找 对应的 download url
    public suspend fun getLocalTubeDownloadUrl(tubeId: String, tag: DownloadTag): DownloadUrlData? {
        val db = TubeExtractorDataBase.getInstance(context) ?: return null
        val downloadUrlDao = db.tubeDownloadUrlDao ?: return null
        downloadUrlDao.getByTubeIdAndStreamTag(tubeId, tag.toString())?.let { tubeDown: DownloadUrlData ->
            val currentTime = System.currentTimeMillis() / 1000
            // 剩余有效期超过 1800 秒才使用, 否则删除本地记录
            return if (tubeDown.expireTimestamp.toLong() - currentTime > 1_800) {
                tubeDown
            } else {
                // The delete receives only tubeId, not the tag that was looked up.
                deleteTubeLocalDownloadUrl(tubeId)
                null
            }
        }

        return null
    }

    // 根据 tube 类型 和 tubeId , 去表中获取下载 url
    public suspend fun getLocalMateDownloadUrl(tubeId: String, tag: DownloadTag): MateDownloadUrl? {
        val db = TubeExtractorDataBase.getInstance(context) ?: return null
        val mateDownloadDao = db.mateDownloadUrlDao ?: return null
        // No expiry check is applied here, unlike the tube URL lookup.
        return mateDownloadDao.getByIdAndTag(tubeId, tag.toString())
    }

    public suspend fun getMateIdByTubeId(id: String): MateId? {
        val db = TubeExtractorDataBase.getInstance(context) ?: return null
        val mateIdDao = db.mateIdDao ?: return null
        return mateIdDao.getByTubeId(id)
    }

    public suspend fun insertTubeDownloadUrl(data: DownloadUrlData) {
        TubeExtractorDataBase.getInstance(context)?.tubeDownloadUrlDao?.insert(data)
    }

    public suspend fun insertMateDownloadUrl(data: MateDownloadUrl) {
        TubeExtractorDataBase.getInstance(context)?.mateDownloadUrlDao?.insert(data)
    }

    public suspend fun insertMateId(tubeId: String, mateId: String){
        // Arguments are positional: tubeId first, mateId second.
        val row = MateId(
            tubeId,
            mateId
        )
        TubeExtractorDataBase.getInstance(context)?.mateIdDao?.insert(row)
    }

    public suspend fun deleteTubeLocalDownloadUrl(tubeId: String){
        TubeExtractorDataBase.getInstance(context)?.tubeDownloadUrlDao?.deleteByTubeId(tubeId)
    }

    public suspend fun deleteMateLocalDownloadUrl(tubeId: String){
        // The tube id is passed as the video id for this delete.
        TubeExtractorDataBase.getInstance(context)?.mateDownloadUrlDao?.deleteByVideoId(tubeId)
    }

}
