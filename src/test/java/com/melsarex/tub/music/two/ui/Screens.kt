package com.melsarex.tub.music.two.ui

import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiConstants
import com.melsarex.tub.music.two.play_music.PlayMusicService
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration

/** What the screen tests share: waiting on the main thread, the player, the rows and the menus. */
object Screens {
    /** The remote sites' setting between tests: a closed local port, so nothing leaves this machine. */
    fun noRemote() {
        System.setProperty(ApiConstants.REMOTE_URL_PROPERTY, "http://127.0.0.1:1")
    }

    /** Runs the main thread (and its drawing) until [done]. */
    fun waitUntil(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting until $what")
    }

    /** A player service on which every song plays for a second. */
    fun player(): ServiceController<PlayMusicService> {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        return Robolectric.buildService(PlayMusicService::class.java).create()
    }

    /** Hands the service what the app started it with. */
    fun deliver(service: ServiceController<PlayMusicService>) {
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: return
            service.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Hands [service] what the app started it with and runs the main thread until [done]. */
    fun waitWithPlayer(service: ServiceController<PlayMusicService>, what: String, done: () -> Boolean) {
        repeat(500) {
            deliver(service)
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting until $what")
    }

    fun row(list: RecyclerView, position: Int): View {
        waitUntil("row $position is laid out") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the row's menu and gives its titles. */
    fun openMenu(anchor: View): List<String> {
        anchor.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        return (0 until menu.size()).map { menu.getItem(it).title.toString() }
    }

    fun choose(itemId: Int) {
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }
}
