/*
 * Extends the platform ScaleGestureDetector so that it keeps reporting scale for spans between a
 * slop and the minimum scaling span, and limits the factor during quick scale. The constructor
 * resets the base detector and derives minSpan and spanSlop. onTouchEvent either handles a
 * small-span move itself or passes the event to the base class, then records the span and the
 * event's Y. getScaleFactor reads those shared fields, so it reflects the latest onTouchEvent
 * call.
 */
package gesture2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import com.alexvasilkov.gestures.a_2.b_2

/**
 * 双指同步缩放
 */
@SuppressLint("DiscouragedApi")
class QuickScaleDetector(context: Context, val listener: b_2) : ScaleGestureDetector(context, listener) {
    private var currentSpan: Float = 0f
    var previousY: kotlin.Float = 0f
    var currentY: kotlin.Float = 0f


    val minSpan: Int
    val spanSlop: Int

    private var previousSpan: Float = 0f

    init {
        val now = System.currentTimeMillis()
        // 重置状态
        val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        // ACTION_CANCEL is not a move, so this goes straight to the base detector and clears
        // gesture state before the first real event.
        onTouchEvent(cancelEvent)
        cancelEvent.recycle()

        val viewConfiguration = ViewConfiguration.get(context)
        val doubledScaledTouchSlop = viewConfiguration.scaledTouchSlop * 2

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            minSpan = viewConfiguration.scaledMinimumScalingSpan
        } else {
            var value = 0
            try {
                val res = context.resources
                val id = res.getIdentifier("config_minScalingSpan", "dimen", "android")
                val size = res.getDimensionPixelSize(id)
                if (size > 0) {
                    value = size
                }
            } catch (e: Exception) {
            }
            // Stays 0 when the system dimension can't be read, which turns off the small-span
            // branch in onTouchEvent.
            minSpan = value
        }
        // For example, minSpan 81 gives spanSlop 27; with no minSpan, the slop is twice the touch
        // slop.
        spanSlop = if (minSpan > 0) minSpan / 3 else doubledScaledTouchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val changed: Boolean
        val action = event.getActionMasked()
        // This recomputes the span as the mean absolute distance of the pointers from their focus,
        // doubled per axis and combined with hypot. For example, two pointers at x 100 and 160 on
        // one row give focus 130, spanX 60, spanY 0 and span 60.
        if (action == MotionEvent.ACTION_MOVE && isInProgress()) {
            val pointerCount = event.getPointerCount()
            val isPointerUp = action == MotionEvent.ACTION_POINTER_UP

            // Don't include pointer up event in the span computation.
            val skipIndex = if (isPointerUp) event.getActionIndex() else -1
            val effectivePointerCount: Int = if (isPointerUp) pointerCount - 1 else pointerCount

            var sumX = 0f
            var sumY = 0f
            for (i in 0..<pointerCount) {
                if (skipIndex == i) {
                    continue
                }
                sumX += event.getX(i)
                sumY += event.getY(i)
            }

            val div = effectivePointerCount.toFloat()
            val focusX = sumX / div
            val focusY = sumY / div
            var devSumX = 0f
            var devSumY = 0f
            for (i in 0..<pointerCount) {
                if (skipIndex == i) {
                    continue
                }
                devSumX += Math.abs(event.getX(i) - focusX)
                devSumY += Math.abs(event.getY(i) - focusY)
            }
            // Convert the average deviation (a radius) into a diameter.
            val xspan = devSumX / div * 2
            val yspan = devSumY / div * 2
            val spanX = xspan.toFloat()
            val spanY = yspan.toFloat()
            val span = Math.hypot(xspan.toDouble(), yspan.toDouble()).toFloat()
            val span2 = Triple<Float?, Float?, Float>(spanX, spanY, span)

            val spanX2 = span2.first
            val spanY2 = span2.second
            val span2Span = span2.third

            // With minSpan 81 and spanSlop 27, a span of 60 is handled here, and the event never
            // reaches the base detector.
            if (minSpan > 0 && span2Span < minSpan && span2Span > spanSlop) {
                currentSpan = span2Span
                if (listener.onScale(this)) {
                    // previousSpan advances only when the listener accepts the step, so a rejected
                    // step is folded into the next factor.
                    this.previousSpan = currentSpan
                }
                previousY = currentY
                currentY = event.getY()
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    previousY = event.getY()
                }
                return true
            }
        }
        changed = super.onTouchEvent(event)
        // Shifts the span history so that getScaleFactor divides the newest span by the one from
        // the previous event.
        this.previousSpan = currentSpan
        currentSpan = getCurrentSpan()
        val currentSpanLast = getCurrentSpanX()
        val currentSpanY = getCurrentSpanY()

        previousY = currentY
        currentY = event.getY()
        // On a down event both Y values equal the touch point, so no direction is seen before the
        // finger moves.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            previousY = event.getY()
        }
        return changed
    }

    final override fun getScaleFactor(): Float {
        val scaleFactor = if ((this.previousSpan > 0)) (currentSpan / this.previousSpan) else 1f
        // The direction rules below apply only when quick scale is on and the total span equals
        // the Y span.
        if (!this.isQuickScaleEnabled() || (getCurrentSpan() != getCurrentSpanY())) {
            return scaleFactor
        }
        // Moving down (Y growing) allows only factors above 1, and moving up only factors below 1,
        // clamped to 0.8–1.25. For example, 1.5 while moving down gives 1.25, and 0.9 while moving
        // down gives 1.
        val scale = if ((currentY > previousY)) { // scale up
            if ((scaleFactor > 1)) (scaleFactor) else 1.0f
        } else if ((currentY < previousY && scaleFactor < 1)) (scaleFactor) else 1.0f
        return Math.max(0.8f, Math.min(scale, 1.25f))
    }
}
