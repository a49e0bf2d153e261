// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
// It shows no ads: every load ends, on the main looper, in the failure callback with a "no fill" error.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "code " + code + ": " + message;
    }
}
