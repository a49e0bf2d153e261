/*
 * Builds a row of current-time label, SeekBar and total-time label in code, and keeps the labels
 * in step with the bar. Callers set max and progress in seconds; both setters write the bar and
 * format their label. The bar's listener updates the current label during drags. Only the end of a
 * touch reports to onSeek, so setting progress from code never does.
 */
package com.melsarex.tub.music.two.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.Utils
import com.melsarex.tub.music.two.R

/**
 * A seek bar between the current time and the total time, both in seconds. Dragging updates the
 * current time; onSeek gets the chosen second when the drag ends.
 */
class SeekBarWithText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val currentLabel = TextView(context)
    private val totalLabel = TextView(context)
    private val seekBar = SeekBar(context)

    var onSeek: ((Int) -> Unit)? = null

    var max: Int
        get() = seekBar.max
        set(value) {
            seekBar.max = value
            totalLabel.text = Utils.formatTime(value.toLong())
        }

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value
            currentLabel.text = Utils.formatTime(value.toLong())
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        for (label in listOf(currentLabel, totalLabel)) {
            label.setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
            label.text = Utils.formatTime(0)
        }
        addView(currentLabel)
        // Zero width with weight 1 gives the bar all the space the labels leave.
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(totalLabel)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                // This runs for changes from code as well as for drags; 125 shows 2:05.
                currentLabel.text = Utils.formatTime(value.toLong())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                onSeek?.invoke(bar.progress)
            }
        })
    }
}
