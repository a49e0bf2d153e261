/*
 * Writes debug and info lines to logcat, all under one tag.
 */
package app.util

import android.util.Log

object AppLogger {
    private const val TAG = "TubMusic"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }
}
