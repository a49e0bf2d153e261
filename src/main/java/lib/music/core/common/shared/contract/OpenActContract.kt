package lib.music.core.common.shared.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/** Opens the screen of the given class; its result comes back when the user returns from it. */
class OpenActContract : ActivityResultContract<Class<*>, ActivityResult>() {
    override fun createIntent(context: Context, input: Class<*>): Intent = Intent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)
}
