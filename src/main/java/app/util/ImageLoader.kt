package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    /** The video site's thumbnail of a video. */
    fun getThumbnailUrl(videoId: String): String = "https://i.ytimg.com/vi/$videoId/mqdefault.jpg"

    fun loadImage(imageView: ImageView, url: String, sizePx: Int) {
        Glide.with(imageView).load(url).override(sizePx).centerCrop().into(imageView)
    }
}
