/*
 * Draws a full-width track and, over it, a filled part whose width follows progress / max; each
 * setter redraws.
 */
package com.melsarex.tub.music.two.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melsarex.tub.music.two.R

/** A thin bar: the part progress / max is drawn in the accent colour over a grey track. */
class SimpleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val trackPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.progressTrack) }
    private val progressPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.colorAccent) }

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        canvas.drawRect(0f, 0f, w, height.toFloat(), trackPaint)
        // A max of zero or less draws only the track, which avoids dividing by zero.
        if (max > 0) {
            // Progress is clamped to 0..max: width 300, max 200 and progress 50 give 75, and
            // progress 250 fills all 300.
            val end = w * progress.coerceIn(0, max) / max
            canvas.drawRect(0f, 0f, end, height.toFloat(), progressPaint)
        }
    }
}
