package app.ext.context

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Runs the block on a background thread; what it throws is logged. */
fun Context.runOnIO(block: suspend () -> Unit) {
    ioScope.launch {
        try {
            block()
        } catch (e: Exception) {
            AppLogger.log("runOnIO: $e")
        }
    }
}

@JvmName("runOnIOWith")
fun runOnIO(context: Context, block: suspend () -> Unit) = context.runOnIO(block)

/** Runs the block on the main thread; what it throws is logged. */
fun Context.runOnMain(block: suspend () -> Unit) {
    mainScope.launch {
        try {
            block()
        } catch (e: Exception) {
            AppLogger.log("runOnMain: $e")
        }
    }
}

@JvmName("runOnMainWith")
fun runOnMain(context: Context, block: suspend () -> Unit) = context.runOnMain(block)

fun startNewActivity(context: Context, activityClass: Class<*>, extras: Bundle? = null) {
    val intent = Intent(context, activityClass)
    if (extras != null) intent.putExtras(extras)
    context.startActivity(intent)
}

/** Opens the system's settings page of this app. */
fun openSettings(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Tells the media store that the file at this path was added, changed or removed. */
fun broadcastMediaScan(context: Context, path: String) {
    MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
}

fun Context.getVerticalLayoutManager() = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

@JvmName("getVerticalLayoutManagerFor")
fun getVerticalLayoutManager(context: Context) = context.getVerticalLayoutManager()

fun getHorizontalLayoutManager(context: Context) = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
