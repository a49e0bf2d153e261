/*
 * Shows a short toast from the application context, so no activity is needed.
 */
package app.util

import android.widget.Toast
import com.melsarex.tub.music.two.MainApplication

object ToastUtil {
    @JvmStatic
    fun show(message: String) {
        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}
