package app.async

import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Runs the task on a background thread and returns at once; what the task throws is logged. */
fun runOnCoroutineIO(task: suspend () -> Unit) {
    ioScope.launch {
        try {
            task()
        } catch (e: Exception) {
            AppLogger.log("runOnCoroutineIO: $e")
        }
    }
}
