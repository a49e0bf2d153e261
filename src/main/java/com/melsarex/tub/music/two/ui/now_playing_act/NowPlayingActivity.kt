package com.melsarex.tub.music.two.ui.now_playing_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The player screen, opened from the playback notification with the extra fromNotification.
 * Only what the notification needs so far; the screen itself comes with its own issue.
 */
class NowPlayingActivity : AppCompatActivity() {
    private var fromNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromNotification = intent.getBooleanExtra("fromNotification", false)
    }
}
