/*
 * Runs AdManager's formats under Robolectric and counts the callbacks each call triggers. setUp
 * builds an activity, waits for AdConfig to load, and clears any stored interstitial so every test
 * starts the same way. Reflection overrides config values and the rewarded ad, and rewriting the
 * stored times ages the last shown ad. The main looper is paused, so idleMain is what runs posted
 * work; idleUntil also waits on real time for work done on other threads.
 */
package app.ad.open

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.config.BuildConfig
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.melsarex.tub.music.two.ad_and_settings.native_ad.NativeAdMax
import com.melsarex.tub.music.two.ad_and_settings.native_ad.NativeAdSmall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Properties

/** The ad formats as the app calls them, against the ads stand-in, which never fills a load. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * A getter, so each use reads the singleton afresh.
     */
    private val ads get() = AdManager.getInstance()
    private lateinit var activity: AppCompatActivity

    /** An interstitial that is shown and dismissed at once, as if it had loaded. */
    private class LoadedInterstitial : InterstitialAd() {
        /**
         * Holds the callback the manager registers. show needs it, since it fires the dismissal
         * right away.
         */
        var callback: FullScreenContentCallback? = null
        /**
         * Counts show calls, so tests can assert whether the ad was used.
         */
        var shown = 0
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {
            this.callback = callback
        }

        override fun show(activity: Activity) {
            // The dismissal runs inside show, so the manager's after-ad path completes before show
            // returns.
            shown++
            callback!!.onAdDismissedFullScreenContent()
        }
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each time. It fails the test if the
     * condition still does not hold.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idleMain()
        }
        assertTrue(done())
    }

    private fun setConfig(key: String, value: String) {
        // The private Properties field is opened so a test can change a key after loadConfig.
        val field = AdConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
        (field.get(AdConfig.getInstance()) as Properties).setProperty(key, value)
    }

    /** Moves the stored time of a shown ad back by this many seconds. */
    private fun shownSecondsAgo(key: String, seconds: Long) {
        // The file name and key must match what AppSettings stores. For example, 61 s writes a
        // time 61000 ms in the past. commit writes at once, so the next read sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("main.app.settings.preference", Context.MODE_PRIVATE)
            .edit().putLong(key, System.currentTimeMillis() - seconds * 1000).commit()
    }

    private fun loadedInterstitial() = LoadedInterstitial().also {
        // Puts the given ad into the manager as if it had loaded.
        InterstitialAdManager.setInterstitialAd(InterstitialAdManager.getInstance(), it)
    }

    private fun bannerContainer() = FrameLayout(activity).also {
        // The container is attached as content with real layout params, so the banner can set its
        // height.
        activity.setContentView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var loaded = false
        // No test starts until the config callback has fired.
        AdConfig.getInstance().loadConfig { loaded = true }
        idleUntil { loaded }
        // Without this, an interstitial left by an earlier test would carry over.
        InterstitialAdManager.setInterstitialAd(InterstitialAdManager.getInstance(), null)
    }

    @Test
    fun settingsFileShipsOnlineFeaturesOnAndNoNewerVersion() {
        var checked = false
        // The flag flips only if the callback runs on the main looper.
        AdConfig.getInstance().checkNewVersion { checked = Looper.myLooper() == Looper.getMainLooper() }
        idleUntil { checked }
        assertTrue(AdConfig.getInstance().isEnabled)
        assertTrue(AdConfig.getInstance().isAdEnabled())
        // The latest version code equals the app's own, so no update is offered.
        assertEquals(BuildConfig.VERSION_CODE, AdConfig.getInstance().latestVersionCode)
    }

    @Test
    fun openAdNoneOnFirstLaunchThenOncePerIntervalAndTheNextStepAlwaysRuns() {
        val settings = AppSettings.getInstance()
        var steps = 0
        // First launch: the time is only recorded; with no load, the next step comes after its 1 s wait.
        ads.showOpenAd(activity) { steps++ }
        // The first call stores a show time even though no ad appears.
        val firstTime = settings.openAppAdShowTime
        assertTrue(firstTime > 0)
        idleMain()
        // One idle is not enough; the step waits for real time to pass, so idleUntil is needed.
        assertEquals(0, steps)
        idleUntil { steps == 1 }

        // Within the interval: no ad again.
        ads.showOpenAd(activity) { steps++ }
        idleMain()
        assertEquals(1, steps)
        idleUntil { steps == 2 }
        // The stored time is unchanged, since no ad was shown.
        assertEquals(firstTime, settings.openAppAdShowTime)

        // Interval over: an ad is loaded, and the next step runs on the load's answer (no fill).
        shownSecondsAgo("open.app.ad.show.time_key", 61)
        ads.showOpenAd(activity) { steps++ }
        idleMain()
        // Here the step runs after a single idle, with no wait, because the failed load answers at
        // once.
        assertEquals(3, steps)
    }

    @Test
    fun interstitialShowsAtMostOncePerIntervalAndTheActionRuns() {
        var actions = 0
        // Nothing loaded yet: the action runs at once.
        ads.showInterstitialAd(activity) { actions++ }
        // The action runs synchronously.
        assertEquals(1, actions)

        val first = loadedInterstitial()
        ads.showInterstitialAd(activity) { actions++ }
        // The ad is shown once, and its dismissal runs the action and stores the show time.
        assertEquals(1, first.shown)
        assertEquals(2, actions)
        assertTrue(AppSettings.getInstance().interAdShowTime > 0)

        val second = loadedInterstitial()
        ads.showInterstitialAd(activity) { actions++ }
        // Within the interval the second ad is held back, but the action still runs.
        assertEquals(0, second.shown)
        assertEquals(3, actions)

        // 181 s back ends the interval, so the ad still held from before is shown now.
        shownSecondsAgo("inter.ad.show.time_key", 181)
        ads.showInterstitialAd(activity) { actions++ }
        assertEquals(1, second.shown)
        assertEquals(4, actions)
    }

    @Test
    fun bannerReservesItsSpaceAndReleasesItWhenTheLoadFails() {
        val container = bannerContainer()
        ads.loadBannerAd(activity, container)
        // Until the load answers, the container is visible with a positive height and one child.
        // The failure after idling hides it.
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(container.layoutParams.height > 0)
        assertEquals(1, container.childCount)
        idleMain()
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun nativeAdViewsAreGoneWhenTheLoadFails() {
        val root = LinearLayout(activity)
        val max = NativeAdMax(activity).also { root.addView(it) }
        val small = NativeAdSmall(activity).also { root.addView(it) }
        activity.setContentView(root)
        ads.loadNativeAd(activity, max)
        ads.loadNativeAd(activity, small)
        // Only the large view is checked before the answer; after idling, both are gone.
        assertEquals(View.VISIBLE, max.visibility)
        idleMain()
        assertEquals(View.GONE, max.visibility)
        assertEquals(View.GONE, small.visibility)
    }

    @Test
    fun rewardedFailsFastWhenDisabledOrAtTheClickLimitElseOnTheLoadsAnswer() {
        var failed = 0
        // With ads on and under the limit, the failure comes only from the load's answer, after
        // idling.
        ads.loadRewardedAd(activity, {}, { failed++ })
        assertEquals(0, failed)
        idleMain()
        assertEquals(1, failed)

        setConfig("ads_enabled", "false")
        // With ads off, the failure is reported synchronously.
        ads.loadRewardedAd(activity, {}, { failed++ })
        assertEquals(2, failed)

        setConfig("ads_enabled", "true")
        // CLICK_LIMIT clicks reach the limit, so the next load also fails at once.
        repeat(AdClickTracker.CLICK_LIMIT) { AdClickTracker.getInstance().trackClick() }
        ads.loadRewardedAd(activity, {}, { failed++ })
        assertEquals(3, failed)
    }

    @Test
    fun aRewardedAdClosedBeforeItsRewardIsNotKeptForTheNextShow() {
        var shown = 0
        val closedEarly = object : RewardedAd() {
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
                shown++
            }
        }
        // The Kotlin companion is read through its static Companion field. Then the private
        // mRewardedAd is set to an ad whose show never grants the reward.
        val companion = RewardedAdManager::class.java.getField("Companion").get(null) as RewardedAdManager.Companion
        RewardedAdManager::class.java.getDeclaredField("mRewardedAd").apply { isAccessible = true }
            .set(companion.getInstance(), closedEarly)
        ads.showRewardedAd(activity) {}
        assertEquals(1, shown)

        // the next load asks for a new ad (which the stand-in doesn't fill) instead of reporting the used one
        var loaded = 0
        var failed = 0
        ads.loadRewardedAd(activity, { loaded++ }, { failed++ })
        idleMain()
        // No load was reported and one failure was: the used ad was not offered again.
        assertEquals(listOf(0, 1), listOf(loaded, failed))
        ads.showRewardedAd(activity) {}
        // The count stays at 1, so the closed ad was not shown a second time.
        assertEquals(1, shown)
    }

    @Test
    fun clickLimitRemovesTheAdsAndAClickHoldsBackTheOpenAd() {
        val tracker = AdClickTracker.getInstance()
        // The first click is under the limit, so it returns false and marks a recent click.
        assertFalse(tracker.trackClick())
        assertTrue(tracker.isRecentlyClicked())
        assertFalse(tracker.isClickLimitReached())

        // A recent click: no open ad, however long ago the last one was.
        shownSecondsAgo("open.app.ad.show.time_key", 3600)
        var steps = 0
        ads.showOpenAd(activity) { steps++ }
        idleMain()
        assertEquals(0, steps)
        idleUntil { steps == 1 }

        // After the first click, CLICK_LIMIT − 2 more return false and the next returns true. With
        // a limit of 5, that is clicks 2–4 false and click 5 true.
        repeat(AdClickTracker.CLICK_LIMIT - 2) { assertFalse(tracker.trackClick()) }
        assertTrue(tracker.trackClick())
        assertTrue(tracker.isClickLimitReached())

        val container = bannerContainer()
        ads.loadBannerAd(activity, container)
        // At the limit, no banner view is even added, and the container is hidden synchronously.
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)

        val max = NativeAdMax(activity)
        ads.loadNativeAd(activity, max)
        assertEquals(View.GONE, max.visibility)

        val interstitial = loadedInterstitial()
        ads.showInterstitialAd(activity) { steps++ }
        assertEquals(0, interstitial.shown)
        // The 2 counts one step from the open ad above plus this action, which runs even though
        // the ad is not shown.
        assertEquals(2, steps)
    }

    @Test
    fun disabledConfigGivesNoAd() {
        // Ads are disabled even though the last open ad was an hour ago, long enough for a new
        // one.
        setConfig("ads_enabled", "false")
        shownSecondsAgo("open.app.ad.show.time_key", 3600)
        var steps = 0
        ads.showOpenAd(activity) { steps++ }
        idleMain()
        assertEquals(0, steps)
        idleUntil { steps == 1 }

        val container = bannerContainer()
        ads.loadBannerAd(activity, container)
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)

        val max = NativeAdMax(activity)
        ads.loadNativeAd(activity, max)
        assertEquals(View.GONE, max.visibility)

        val interstitial = loadedInterstitial()
        ads.showInterstitialAd(activity) { steps++ }
        assertEquals(0, interstitial.shown)
        assertEquals(2, steps)
    }
}
