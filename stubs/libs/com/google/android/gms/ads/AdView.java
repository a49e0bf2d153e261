// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
// It shows no ads: every load ends, on the main looper, in the failure callback with a "no fill" error.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's view. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        NoFill.post(error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        adListener = null;
    }
}
