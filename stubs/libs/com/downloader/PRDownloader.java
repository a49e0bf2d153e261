/*
 * Stand-in for the download library PRDownloader (com.mindorks.android:prdownloader), which no
 * registry serves: only the members the app calls, written from its callers. It downloads over
 * HTTP(S) with HttpURLConnection on a background thread and reports progress, completion and
 * errors on the main thread.
 */
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

/** PRDownloader.download(url, dir, fileName).build() gives a request; start(listener) runs it. */
public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
