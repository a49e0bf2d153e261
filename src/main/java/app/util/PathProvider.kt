package app.util

import android.os.Environment
import com.melsarex.tub.music.two.MainApplication
import com.melsarex.tub.music.two.R
import java.io.File

/** The app's own download folder, where downloaded songs are written and looked up again. */
object PathProvider {
    val musicDir: String
        get() = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            MainApplication.getContext().getString(R.string.new_app_name)
        ).absolutePath

    /** The downloaded copy of the song with this title, or "" when there is none. */
    fun getLocalPath(title: String): String {
        val file = File(musicDir, title.replace('/', '_').replace('\\', '_') + ".mp3")
        return if (file.exists()) file.absolutePath else ""
    }
}
