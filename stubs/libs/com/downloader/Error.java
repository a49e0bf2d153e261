/* Part of the PRDownloader stand-in (see PRDownloader.java). */
package com.downloader;

/** Why a download failed: the server's status line, or the connection's exception. */
public class Error {
    private final String serverErrorMessage;

    public Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    @Override
    public String toString() {
        return serverErrorMessage;
    }
}
