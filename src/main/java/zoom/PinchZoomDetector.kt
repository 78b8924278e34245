package zoom

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Pinch-zoom state of the scanner's camera preview. TouchDispatcher (mode 3) runs the gesture on
 * it from each touch event and reports Begin, Move (the step's scale factor) and End to [listener].
 * A double tap starts an anchored zoom: dragging up or down from the tap then zooms.
 */
class PinchZoomDetector(context: Context, val listener: Listener) {
    fun interface Listener {
        fun onZoomEvent(event: ZoomEvent): Boolean
    }

    sealed class ZoomEvent {
        class Begin : ZoomEvent()
        class Move(val scaleFactor: Float) : ZoomEvent()
        class End : ZoomEvent()
    }

    var isQuickScaleEnabled = true
    var isStylusScaleEnabled = true
    val spanSlop = ViewConfiguration.get(context).scaledTouchSlop * 2
    var inProgress = false
    var initialSpan = 0f
    var previousSpan = 0f
    var currentSpan = 0f

    /** 0: none, 1: after a double tap, 2: stylus button held. */
    var anchoredScaleMode = 0
    var anchoredFocusX = 0f
    var anchoredFocusY = 0f
    var isAboveAnchor = false

    val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            anchoredFocusX = e.x
            anchoredFocusY = e.y
            anchoredScaleMode = 1
            return true
        }
    })

    fun isInAnchoredScaleMode(): Boolean = anchoredScaleMode != 0

    /** The scale of this step: the span's ratio to the last one; anchored, moving away from the anchor zooms in. */
    fun calculateScaleFactor(): Float {
        if (previousSpan <= 0f) return 1f
        if (!isInAnchoredScaleMode()) return currentSpan / previousSpan
        val zoomIn = (isAboveAnchor && currentSpan < previousSpan) || (!isAboveAnchor && currentSpan > previousSpan)
        val diff = Math.abs(1 - currentSpan / previousSpan) * 0.5f
        return if (zoomIn) 1 + diff else 1 - diff
    }
}
