package app.download.impl

import app.ad.open.AppSettings
import app.util.AppLogger
import app.util.PathProvider
import app.download.tag.DownloadTag
import app.extractor.stream.AllStreamExtractor
import app.ext.context.runOnIO
import d.d.c_2
import d.d.e_2
import d.d.g_2
import d.d.i_2
import d.d.l_2

class PRDownloadManagerImpl {
    suspend fun doDownloadFile(item: DownloadItem) {
        val streamData = AllStreamExtractor.getInstance(context)
            .getStreamData(item.getVideoId())
        currentItem = item
        val currentTag = item.getItag()
        // Slashes in the title become underscores so the name can't open subfolders; a null title
        // yields "null.mp3".
        fileName = "${streamData?.getTitle()?.replace('/', '_')?.replace('\\', '_')}.mp3"
        val folder = PathProvider.getDownloadFolder()
        folderPath = "$folder/$fileName"

        var urlAudio = AllStreamExtractor.getInstance(context)
            .getTubeInfoByType(
                streamData?.getVideoUrl() ?: "",
                currentTag
            )

        // The position passed on is 1-based.
        onItemStarted?.invoke(currentIndex + 1, items.size, fileName)

        // Retry the lookup once before giving up
        if (urlAudio == null) {
            AppLogger.log("url download is null")
            urlAudio = AllStreamExtractor.getInstance(context)
                .getTubeInfoByType(streamData?.getVideoUrl() ?: "",
                    currentTag)
        }

        // After two failed lookups the failure is reported and the block below is skipped, so no
        // downloader is made.
        if (urlAudio == null) {
            onDownloadFailed()
        }

        urlAudio?.let {
            downloader = i_2.e(
                it.url,
                folder,
                fileName
            ).g().O(object : g_2 {
                override fun a(totalProgress: l_2) {
                    // Progress is passed on only while the flag is set; it stays cleared until
                    // runOnIO sets it again, so updates arriving before then are dropped.
                    if (isDownloading) {
                        isDownloading = false
                        onProgress?.invoke(totalProgress)

                        context.runOnIO {
                            isDownloading = true
                        }
                    }
                }
            }
            )

            downloader?.Y(object : e_2 {
                override fun a() {
                    AppLogger.log("on complete")
                    onComplete?.invoke(currentItemId)
                    AppSettings.getInstance()?.incrementDownloadedCount()
                    // Only this tag's downloads are added to the library.
                    if (currentTag == DownloadTag.STREAM_MP3_128) {
                        addToLibrary(
                            item.getVideoId(),
                            currentFilePath
                        )
                    }
                    onDownloadFinished()
                    // Restores the flag so progress reaches listeners on the next download.
                    isDownloading = true
                }

                override fun b(error: c_2?) {
                    AppLogger.log("on download error ${error?.d()}")
                    isDownloading = true
                    onDownloadFailed()
                }
            })
        }
    }
}
