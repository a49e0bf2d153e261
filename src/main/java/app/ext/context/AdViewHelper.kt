/*
 * Extension functions on View start short property animations, switch visibility, set a background
 * tint and guard clicks against quick repeats. Each animation helper builds its animator and
 * starts it at once, so the caller gets no handle to cancel it. Only the change tracked across
 * calls is the view's own enabled flag, which the click guard clears and later sets again. The
 * object at the end forwards some helpers as static calls.
 */
package app.ext.context

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlinx.coroutines.delay

/**
 * Alpha and both scale axes sit in one animator, so they share the 300 ms timing and easing: the
 * view grows from 90% to full size while fading from half to full opacity.
 */
fun View.scaleAnimation() {
    val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1f)
    val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1f)
    val objAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f), scaleX, scaleY).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 300
    }
    objAnimator.start()
}

fun View.fadeInAnimation() {
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
    ).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 250
        start()
    }
}

/**
 * onEnd runs from onAnimationEnd, which Android also calls after a cancel, so it fires even when
 * the slide is cut short.
 */
fun View.translateYAnimation(fromY: Float, toY: Float, onEnd: (() -> Unit)? = null) {
    ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY)
    ).apply {
        interpolator = FastOutSlowInInterpolator()
        duration = 250
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        start()
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * colorId is a color resource id, resolved with no theme.
 */
fun View.setBackgroundTintColor(colorId: Int) {
    backgroundTintList = ResourcesCompat.getColorStateList(context.resources, colorId, null)
}

fun View.setOnClickNoDouble(onClick: (v: View) -> Unit) {
    // The handler runs onClick first and then disables the view, so later taps get no click until
    // the coroutine re-enables it 500 ms later on the main thread.
    setOnClickListener {
        onClick(this)
        // Ignore further taps for 500 ms
        isEnabled = false
        context.runOnIO {
            delay(500)
            context.runOnMain {
                isEnabled = true
            }
        }
    }
}

/**
 * The value is computed as start + (end - start) * animatedFraction, so start 10, end 30 at
 * fraction 0.25 gives 15.
 */
fun View.animValue(start: Float, end: Float, duration: Long, onValueChange: (value: Float) -> Unit) {
    val dif = end - start
    ValueAnimator.ofFloat(start, end).apply {
        addUpdateListener {
            val change = dif * it.animatedFraction
            onValueChange(start + change)
        }
        setDuration(duration)
        start()
    }
}

/**
 * Same stepping as the overload above, plus onEnd called from onAnimationEnd.
 */
fun View.animValue(start: Float, end: Float, duration: Long, onValueChange: (value: Float) -> Unit, onEnd: () -> Unit) {
    val dif = end - start
    ValueAnimator.ofFloat(start, end).apply {
        addUpdateListener {
            val change = dif * it.animatedFraction
            onValueChange(start + change)
        }
        setDuration(duration)
        start()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}
        })
    }
}

/** The visibility and click helpers as static calls, for Java and Kotlin callers alike. */
object AdViewHelper {
    @JvmStatic
    fun visible(view: View) = view.visible()

    @JvmStatic
    fun gone(view: View) = view.gone()

    /**
     * Uses the repeat-guarded click handler.
     */
    @JvmStatic
    fun setOnClick(view: View, onClick: (v: View) -> Unit) = view.setOnClickNoDouble(onClick)
}
