package app.download.impl

import app.database.entity.MateFileDetails
import app.download.tag.DownloadTag

/** A row of the download list: one format of a song, with its size, that can be selected. */
class DownloadSongItem(val title: String, val fileDetails: MateFileDetails) {
    var isSelected = false

    /** The format and its size, e.g. "mp4 720p - 30.4 MB". */
    val contentSize: String
        get() {
            val tag = DownloadTag.valueOf(fileDetails.streamTagString)
            val quality = if (tag.getFileType() == "mp4") "${tag.getQuality()}p" else "${tag.getQuality()}kbps"
            return "${tag.getFileType()} $quality - ${fileDetails.contentSizeStringMB}"
        }

    /** The song's id, from which ImageLoader makes the thumbnail's address. */
    val thumbnail: String
        get() = fileDetails.tubeId
}
