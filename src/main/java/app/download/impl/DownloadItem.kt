package app.download.impl

import app.download.tag.DownloadTag

/** One file to download: a song's id and the format to fetch. */
class DownloadItem(private val videoId: String, private val tag: DownloadTag) {
    fun getVideoId(): String = videoId

    fun getTag(): DownloadTag = tag
}
