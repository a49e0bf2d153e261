// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
// It shows no ads: every load ends, on the main looper, in the failure callback with a "no fill" error.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as asked (dp) and 15 % of the screen's current height, kept within 50..90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeight = context.getResources().getConfiguration().screenHeightDp;
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }
}
