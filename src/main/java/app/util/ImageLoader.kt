/*
 * Builds thumbnail addresses from video ids and loads pictures into image views through Glide.
 */
package app.util

import android.widget.ImageView
import app.network.ApiConstants
import com.bumptech.glide.Glide

object ImageLoader {
    /** The video site's thumbnail of a video. */
    fun getThumbnailUrl(videoId: String): String = ApiConstants.redirect("https://i.ytimg.com/vi/$videoId/mqdefault.jpg")

    fun loadImage(imageView: ImageView, url: String, sizePx: Int) {
        // The picture is decoded at sizePx square, then cropped to fill the view.
        Glide.with(imageView).load(ApiConstants.redirect(url)).override(sizePx).centerCrop().into(imageView)
    }
}
