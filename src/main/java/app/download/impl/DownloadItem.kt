package app.download.impl

import app.download.tag.DownloadTag

/** One file to download: a song's id and the format to fetch. */
class DownloadItem(private val videoId: String, private val itag: DownloadTag) {
    fun getVideoId(): String = videoId

    fun getItag(): DownloadTag = itag
}
