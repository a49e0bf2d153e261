package lib.music.core.common.shared.screen.playlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.melsarex.tub.music.two.ui.PlaylistDetailsActivity

/** Opens the playlist details screen with the playlist's id and name; its result is the screen's result code. */
class OpenPlaylistDetailsContract : ActivityResultContract<Bundle, Int>() {
    object keys {
        const val idKey = "playlist.details.id.key"
        const val nameKey = "playlist.details.name.key"
    }

    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent(context, PlaylistDetailsActivity::class.java).putExtras(input)

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
