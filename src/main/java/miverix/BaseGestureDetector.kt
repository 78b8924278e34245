package miverix

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Turns a pinch on the grid into the zoom listener's scale state: the gesture's running scale goes
 * to currentScale and targetScale, and its start and end mark the state active and pending.
 */
open class BaseGestureDetector(context: Context, val state: ZoomTouchListener.ScaleState) {
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            state.active = true
            state.pending = true
            state.tempScale = state.currentScale
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            state.currentScale *= detector.scaleFactor
            setTarget(state.currentScale)
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            state.pending = false
        }
    })

    open fun onTouchEvent(event: MotionEvent) {
        detector.onTouchEvent(event)
    }

    /** The scale the grid is drawn at; the reset animation drives it back to 1. */
    fun setTarget(scale: Float) {
        state.targetScale = scale
    }
}
