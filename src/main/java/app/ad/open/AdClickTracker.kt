package app.ad.open

import android.content.Context
import com.melsarex.tub.music.two.MainApplication

/**
 * Counts the clicks on ads, against accidental and invalid clicks: at CLICK_LIMIT clicks within a day
 * (from the first of them) the ads are removed and none loads until that day is over, and the open ad
 * waits RECENT_CLICK_MS after any click.
 */
class AdClickTracker private constructor() {
    private val preferences
        get() = MainApplication.getContext().getSharedPreferences("ad.click.tracker.preference", Context.MODE_PRIVATE)

    /** The clicks of the day that began with the first counted click; 0 once that day is over. */
    fun getClickCount(): Int {
        val firstClickTime = preferences.getLong(FIRST_CLICK_TIME_KEY, -1L)
        if (firstClickTime < 0 || System.currentTimeMillis() - firstClickTime > DAY_MS) return 0
        return preferences.getInt(CLICK_COUNT_KEY, 0)
    }

    fun isClickLimitReached(): Boolean = getClickCount() >= CLICK_LIMIT

    /** Records a click; true when it reached the limit, so the clicked ad must now be removed. */
    fun trackClick(): Boolean {
        val now = System.currentTimeMillis()
        val count = getClickCount()
        preferences.edit().apply {
            if (count == 0) putLong(FIRST_CLICK_TIME_KEY, now)
            putInt(CLICK_COUNT_KEY, count + 1)
            putLong(LAST_CLICK_TIME_KEY, now)
        }.apply()
        return count + 1 >= CLICK_LIMIT
    }

    fun isRecentlyClicked(): Boolean {
        val lastClickTime = preferences.getLong(LAST_CLICK_TIME_KEY, -1L)
        return lastClickTime >= 0 && System.currentTimeMillis() - lastClickTime < RECENT_CLICK_MS
    }

    companion object {
        const val CLICK_LIMIT = 3
        const val RECENT_CLICK_MS = 10 * 60 * 1000L
        private const val DAY_MS = 24 * 60 * 60 * 1000L
        private const val CLICK_COUNT_KEY = "click.count.key"
        private const val FIRST_CLICK_TIME_KEY = "first.click.time.key"
        private const val LAST_CLICK_TIME_KEY = "last.click.time.key"

        private val tracker by lazy { AdClickTracker() }

        @JvmStatic
        fun getInstance(): AdClickTracker = tracker
    }
}
