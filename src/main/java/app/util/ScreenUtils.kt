package app.util

import com.melsarex.tub.music.two.MainApplication

/** The screen's size, in pixels, and density. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Float = MainApplication.getContext().resources.displayMetrics.widthPixels.toFloat()

    fun getDensity(): Float = MainApplication.getContext().resources.displayMetrics.density
}
