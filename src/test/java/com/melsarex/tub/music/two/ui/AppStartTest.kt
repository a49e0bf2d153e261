package com.melsarex.tub.music.two.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsarex.tub.music.two.R
import app.network.ApiConstants
import app.standin.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start as its host runs it: the stand-in server up, the launcher activity the manifest
 * names started and left to run to Home. Prints the texts Home shows and saves a picture of it to
 * target/screenshots/home.png. Run: mvn -B -ntp test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        /** Starts the manifest's launcher activity, runs it until it opens the next screen, and sets that one up. */
        fun startApp(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val start = build(launch)
            val next = idleUntil("the start screen opens the next one") { shadowOf(start).nextStartedActivity }
            assertTrue(start.isFinishing)
            return build(next)
        }

        private fun build(intent: Intent): Activity =
            Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                .setup().get()

        /** Runs the main thread (and its clock) until [value] gives something, and returns that. */
        fun <T> idleUntil(what: String, value: () -> T?): T {
            repeat(1000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                value()?.let { return it }
                Thread.sleep(10)
            }
            throw AssertionError("timed out waiting until $what")
        }

        /** The texts of the views the user sees, top to bottom. */
        fun shownTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun startRunsToHome() {
        val server = StandInServer.start(0)
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:${server.port}")
        try {
            val home = startApp() as HomeActivity
            // The playlists come last (after a 300 ms wait): either their rows or the empty image.
            idleUntil("Home has loaded") {
                (home.binding.playlistEmptyImage.isShown || home.binding.playlistListView.childCount > 0).takeIf { it }
            }
            val texts = shownTexts(home.window.decorView)
            println("Home shows:\n" + texts.joinToString("\n") { "  $it" })
            assertTrue(texts.containsAll(listOf(home.getString(R.string.search_songs), home.getString(R.string.history))))

            val root = home.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/screenshots/home.png").apply { parentFile!!.mkdirs() }
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.absolutePath}")
            assertTrue(out.length() > 0)
        } finally {
            server.stop()
            Screens.noRemote()
        }
    }
}
