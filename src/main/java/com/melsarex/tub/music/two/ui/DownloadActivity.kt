package com.melsarex.tub.music.two.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The download screen for the songs whose ids it is started with (the smallest form so far). */
class DownloadActivity : AppCompatActivity() {
    companion object {
        const val songIdsKey = "download.song.ids.key"

        fun start(context: Context, songIds: ArrayList<String>) {
            context.startActivity(Intent(context, DownloadActivity::class.java).putStringArrayListExtra(songIdsKey, songIds))
        }
    }
}
