/*
 * Downloads queued items one at a time. doDownloadFile looks up stream data and an audio URL by
 * tag, builds an .mp3 path in PathProvider.musicDir and hands the URL to PRDownloader. The
 * completion and error callbacks move currentIndex forward through onDownloadFinished, which
 * starts the next item in a runOnIO task, so items run in sequence. The shared canReportProgress
 * flag limits how often progress is reported. Callers set the callback lambdas before calling
 * start.
 */
package app.download.impl

import app.ad.open.AppSettings
import app.util.AppLogger
import app.util.PathProvider
import app.download.tag.DownloadTag
import app.extractor.stream.AllStreamExtractor
import app.ext.context.broadcastMediaScan
import app.ext.context.runOnIO
import android.content.Context
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.downloader.request.DownloadRequest

/**
 * Downloads the given items one after another into PathProvider's folder, telling the listeners
 * when each starts, how far it is, and when it ends.
 */
class PRDownloadManagerImpl {
    val context: Context

    constructor(context: Context) {
        this.context = context
    }

    val items = ArrayList<DownloadItem>()
    var currentIndex = 0
    var currentItem: DownloadItem? = null
    var fileName = ""
    var filePath = ""
    var downloader: DownloadRequest? = null
    var canReportProgress = true
    var onItemStarted: ((Int, Int, String) -> Unit)? = null
    var onProgress: ((Progress) -> Unit)? = null
    var onComplete: ((String) -> Unit)? = null
    var onFailed: ((String) -> Unit)? = null
    val currentItemId: String get() = currentItem?.getVideoId() ?: ""
    val currentFilePath: String get() = filePath

    /** Queues the items; the downloads start unless some are still running. */
    fun start(list: List<DownloadItem>) {
        // The queue is idle when currentIndex has reached the end. For example, after 3 items the
        // index is 3, so new items are added at index 3 and start at once; otherwise the running
        // chain picks them up later.
        val isIdle = currentIndex >= items.size
        items.addAll(list)
        if (isIdle) downloadCurrent()
    }

    private fun downloadCurrent() {
        // The bounds check ends the chain after the last item, and the download itself runs inside
        // a runOnIO task.
        if (currentIndex < items.size) context.runOnIO { doDownloadFile(items[currentIndex]) }
    }

    fun onDownloadFinished() {
        // Called from the download callbacks. Moving the index first makes downloadCurrent pick up
        // the next item.
        currentIndex++
        downloadCurrent()
    }

    fun onDownloadFailed() {
        // Reports the id of the item that failed before the index moves past it.
        onFailed?.invoke(currentItemId)
        onDownloadFinished()
    }

    /** Lets the device's media library find the new file. */
    fun addToLibrary(videoId: String, path: String) {
        AppLogger.log("add to library $videoId")
        broadcastMediaScan(context, path)
    }

    suspend fun doDownloadFile(item: DownloadItem) {
        val streamData = AllStreamExtractor.getInstance(context)
            .getStreamData(item.getVideoId())
        currentItem = item
        val currentTag = item.getTag()
        // Slashes in the title are replaced so the name cannot point into a subfolder. A missing
        // stream title gives the name "null.mp3".
        fileName = "${streamData?.getTitle()?.replace('/', '_')?.replace('\\', '_')}.mp3"
        val folder = PathProvider.musicDir
        filePath = "$folder/$fileName"

        var urlAudio = AllStreamExtractor.getInstance(context)
            .getMateDownloadUrlByTag(
                item.getVideoId(),
                currentTag
            )

        // The position is 1-based. Index 0 of 3 items reports (1, 3, fileName).
        onItemStarted?.invoke(currentIndex + 1, items.size, fileName)

        // Retry the lookup once before giving up
        if (urlAudio == null) {
            AppLogger.log("url download is null")
            urlAudio = AllStreamExtractor.getInstance(context)
                .getMateDownloadUrlByTag(item.getVideoId(),
                    currentTag)
        }

        // If the second lookup also returns null, the item is reported as failed and the queue
        // moves on. The let block below is then skipped.
        if (urlAudio == null) {
            onDownloadFailed()
        }

        urlAudio?.let {
            downloader = PRDownloader.download(
                it.downloadUrl,
                folder,
                fileName
            ).build().setOnProgressListener(object : OnProgressListener {
                override fun onProgress(totalProgress: Progress) {
                    // Clearing the flag blocks further reports until the runOnIO task sets it back
                    // to true.
                    if (canReportProgress) {
                        canReportProgress = false
                        onProgress?.invoke(totalProgress)

                        context.runOnIO {
                            canReportProgress = true
                        }
                    }
                }
            }
            )

            downloader?.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    AppLogger.log("on complete")
                    onComplete?.invoke(currentItemId)
                    AppSettings.getInstance()?.increaseDownloadedCount()
                    // Only items tagged STREAM_MP3_128 are sent to the media scan.
                    if (currentTag == DownloadTag.STREAM_MP3_128) {
                        addToLibrary(
                            item.getVideoId(),
                            currentFilePath
                        )
                    }
                    onDownloadFinished()
                    // Resetting the flag here lets the next item's first progress update through.
                    canReportProgress = true
                }

                override fun onError(error: Error?) {
                    AppLogger.log("on download error ${error?.serverErrorMessage}")
                    canReportProgress = true
                    // Errors take the same failure path, which reports the id and then advances to
                    // the next item.
                    onDownloadFailed()
                }
            })
        }
    }
}
