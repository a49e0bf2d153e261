/*
 * Decides whether to show a full-screen app-open ad and then runs the caller's continuation. The
 * continuation runs after the ad is dismissed, fails to load or fails to show, or after a
 * one-second pause when no ad is due. loadAndShowOpenAd first asks isAdExpired, which checks the
 * ad switch, recent clicks and the last stored show time. Only a dismissed ad stores a new show
 * time, which restarts the interval. A single lazily created instance is reached through the
 * nested provider.
 */
package app.ad.open

import android.app.Activity
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import app.util.AppLogger
import com.melsarex.tub.music.two.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import kotlinx.coroutines.delay

class OpenAdManager {

    /**
     * Checks whether the configured interval (in seconds, 60 by default) has passed
     * since the open ad was last shown. Records the current time if none was stored yet.
     */

    private fun isAdExpired(): Boolean {

        // With the ads switched off, no ad is shown.
        if (AdConfig.getInstance()?.isAdEnabled() == false) {
            return false
        }
        // A recent ad click suppresses the open ad.
        if (AdClickTracker.getInstance()?.isRecentlyClicked() == true) {
            return false
        }

        val openAdShowTime = AppSettings.getInstance()?.getOpenAppAdShowTime() ?: -1L
        // A negative value, including the -1 used when settings are unavailable, stores the
        // current time, so no ad shows until a full interval has passed.
        if (openAdShowTime < 0) {
            AppSettings.getInstance()?.saveOpenAppAdShowTime()
            return false
        }
        // With the 60-second default this is 60000 ms: a show 90000 ms ago returns true, and
        // exactly 60000 ms returns false because the test is strict.
        val intervalMs =
            (AdConfig.getInstance()?.getOpenAdIntervalSeconds() ?: 60L) * 1000L
        val timeElapsed = System.currentTimeMillis() - openAdShowTime
        return timeElapsed > intervalMs
    }


    /**
     * Tải và hiển thị quảng cáo mở ứng dụng nếu đã hết thời gian chờ.
     * Nếu không, gọi actions sau 1 giây.
     */
    fun loadAndShowOpenAd(activity: Activity, actions: () -> Unit) {

        // ⚠️ Chỗ này kiểm tra quảng cáo quá hạn.
        if (isAdExpired()) {
            // Held in a local var shared by both callbacks below.
            var appOpenAd: AppOpenAd? = null
            val fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    // A failed show stores no time, so the next call may try again.
                    AppSettings.getInstance()?.saveOpenAppAdShowTime()
                    actions()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                    actions()
                }

                override fun onAdShowedFullScreenContent() {}
            }
            val loadCallback = object : AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd?) {
                    appOpenAd = ad
                    AppLogger.i("open ad loaded")
                    appOpenAd?.show(activity)
                    appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                    AppLogger.i("load open ad error -- > ${loadAdError?.message}")
                    actions()
                }
            }
            AppOpenAd.load(
                activity,
                activity.getString(R.string.ad_open_app_id),
                AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
            )
        } else {
            // No ad is due: wait 1000 ms, then run the continuation through runOnMain.
            activity.runOnIO {
                delay(1000)
                activity.runOnMain {
                    actions()
                }
            }
        }
    }

    companion object {
        private var instance: OpenAdManager? = null
        val provider = OpenAdManagerProvider()
    }

    class OpenAdManagerProvider {
        fun getInstance(): OpenAdManager? {

            // Later calls return the same companion-held instance.
            if (instance == null) {
                instance = OpenAdManager()
            }

            return instance
        }
    }
}
