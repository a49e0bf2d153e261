package app.ad.open

import app.config.BuildConfig
import app.ext.context.runOnIO
import app.ext.context.runOnMain
import com.melsarex.tub.music.two.MainApplication
import com.melsarex.tub.music.two.R
import java.util.Properties

/**
 * The ads and online features settings, from the settings file res/raw/ad_config.properties.
 * Until loadConfig has read it, each value is its default below.
 */
class AdConfig private constructor() {
    @Volatile
    private var values = Properties()

    /** The online features' switch (online songs, history, playlists, followed channels, suggestions). */
    val isEnabled: Boolean
        get() = values.getProperty("enabled", "true").toBoolean()

    val latestVersionCode: Int
        get() = values.getProperty("latest_version_code")?.toIntOrNull() ?: BuildConfig.VERSION_CODE

    val latestVersionName: String?
        get() = values.getProperty("latest_version_name", BuildConfig.VERSION_NAME)

    /** The ads' switch: false shows no ad of any kind. */
    fun isAdEnabled(): Boolean = values.getProperty("ads_enabled", "true").toBoolean()

    fun getInterstitialInterval(): Long = number("interstitial_interval_seconds", 180L)

    fun getOpenAdIntervalSeconds(): Long = number("open_ad_interval_seconds", 60L)

    fun getRewardAdIntervalMinutes(): Long = number("reward_ad_interval_minutes", 30L)

    private fun number(key: String, default: Long) = values.getProperty(key)?.toLongOrNull() ?: default

    /** Reads the settings file off the main thread, then calls onDone on the main thread. */
    fun loadConfig(onDone: () -> Unit) {
        val context = MainApplication.getContext()
        context.runOnIO {
            val loaded = Properties()
            context.resources.openRawResource(R.raw.ad_config).use { loaded.load(it) }
            values = loaded
            context.runOnMain { onDone() }
        }
    }

    /** Reads the settings again for the latest version, then calls onDone on the main thread. */
    fun checkNewVersion(onDone: () -> Unit) = loadConfig(onDone)

    companion object {
        private val adConfig by lazy { AdConfig() }

        @JvmStatic
        fun getInstance(): AdConfig = adConfig
    }
}
