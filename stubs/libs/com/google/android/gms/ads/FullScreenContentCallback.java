// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
// It shows no ads: every load ends, on the main looper, in the failure callback with a "no fill" error.
package com.google.android.gms.ads;

/** Events of a shown full-screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
