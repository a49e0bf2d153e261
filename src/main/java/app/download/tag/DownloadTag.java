package app.download.tag;

import androidx.annotation.NonNull;

/**
 * A downloadable format of a song: the converter's file type and quality, and the text that names the
 * format in the first cell of the converter's size table.
 */
public enum DownloadTag {
    STREAM_MP3_128("mp3", "128", ".mp3"),
    STREAM_M4A_128("m4a", "128", ".m4a"),
    STREAM_MP4_144("mp4", "144", "144p"),
    STREAM_MP4_240("mp4", "240", "240p"),
    STREAM_MP4_360("mp4", "360", "360p"),
    STREAM_MP4_480("mp4", "480", "480p"),
    STREAM_MP4_720("mp4", "720", "720p"),
    STREAM_MP4_1080("mp4", "1080", "1080p"),
    STREAM_MP4_1440("mp4", "1440", "1440p"),
    STREAM_MP4_2160("mp4", "2160", "2160p");

    private final String fileType;
    private final String quality;
    private final String matchText;

    DownloadTag(String fileType, String quality, String matchText) {
        this.fileType = fileType;
        this.quality = quality;
        this.matchText = matchText;
    }

    @NonNull
    public String getFileType() {
        return fileType;
    }

    @NonNull
    public String getQuality() {
        return quality;
    }

    @NonNull
    public String getMatchText() {
        return matchText;
    }
}
