/*
 * Maps four intent action strings to ControlActions and posts each one as an ActionEvent on the
 * default EventBus.
 */
package com.melsarex.tub.music.two.play_music.broadcast_receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.playback.state.ControlAction
import app.playback.state.model.ActionEvent
import org.greenrobot.eventbus.EventBus

/** Hands the playback notification's buttons on to PlayMusicService as ActionEvents. */
class PlayerControlBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, null included, returns without posting.
        val action = when (intent.action) {
            "music.ac.pre" -> ControlAction.PREVIOUS
            "music.ac.play_and_pause" -> ControlAction.PLAY_AND_PAUSE
            "music.ac.next" -> ControlAction.NEXT
            "music.ac.close" -> ControlAction.STOP
            else -> return
        }
        EventBus.getDefault().post(ActionEvent(action))
    }
}
