/* Part of the PRDownloader stand-in (see PRDownloader.java). */
package com.downloader;

/** Bytes written so far and the file's length (-1 when the server doesn't say). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
