// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves.
// It shows no ads: every load ends, on the main looper, in the failure callback with a "no fill" error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in's one answer to a load: "no fill", posted to the main looper as a real load answers later. */
public final class NoFill {
    private NoFill() {
    }

    public static void post(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill")));
    }

    /** Where the error goes. */
    public interface Callback {
        void onAdFailedToLoad(LoadAdError error);
    }
}
