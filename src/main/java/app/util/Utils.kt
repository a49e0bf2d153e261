package app.util

import android.content.Context
import android.net.ConnectivityManager
import com.melsarex.tub.music.two.MainApplication

object Utils {
    /** Whether the device has a connected network. */
    @JvmStatic
    @Suppress("DEPRECATION") // activeNetworkInfo: the one call that works from API 21 on
    fun isInternetAvailable(): Boolean {
        val manager = MainApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on: 75 gives "1:15". */
    @JvmStatic
    fun formatTime(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}
