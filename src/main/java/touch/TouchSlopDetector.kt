package touch

import android.content.Context
import android.view.MotionEvent

/**
 * Follows one touch: whether a finger is down, whether it has moved further than the touch slop
 * ([slopSquared] is the slop squared, in px²) from where it went down, and whether more than one
 * finger is down.
 */
class TouchSlopDetector(val context: Context, private val slopSquared: Int) {
    var isDown = false
        private set
    var isDragged = false
        private set
    var isMultiFinger = false
        private set
    private var downX = 0f
    private var downY = 0f

    fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isDown = true
                isDragged = false
                isMultiFinger = false
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> isMultiFinger = true
            MotionEvent.ACTION_MOVE -> if (!isDragged) {
                val dx = event.x - downX
                val dy = event.y - downY
                isDragged = dx * dx + dy * dy > slopSquared
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDown = false
                isMultiFinger = false
            }
        }
    }
}
