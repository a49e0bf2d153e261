package com.melsarex.tub.music.two.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.MiniBottomPlayingViewBinding

/** The mini now-playing bar at the bottom of every screen: it holds layout_mini_bottom_playing_view. */
class MiniBottomNowPlaying @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding: MiniBottomPlayingViewBinding =
        MiniBottomPlayingViewBinding.inflate(LayoutInflater.from(context), this, true)
}
