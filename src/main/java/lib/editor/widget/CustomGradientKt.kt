/*
 * Implements a gradient seek bar that holds back its touch handling until the gesture's direction
 * is known. A press is stored; a horizontal move past a density-scaled threshold replays that
 * press and drags, and a vertical move first leaves the gesture unused by the bar. Progress events
 * reach mListener through GradientSeekListener, registered at construction. setColors builds a
 * three-stop horizontal gradient across the track.
 */
package lib.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.math.abs

class CustomGradientKt constructor(
    context: Context,
    attrs: AttributeSet?
) : CustomGradientSeekBar(context, attrs, -1) {

    interface OnProgressChangedListener {
        fun onDragStart(progress: Int)
        fun onDragEnd(progress: Int)
        fun onProgressChanged(progress: Int)
    }

    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    /** A three-colour track (start, middle, end), drawn with the primary gradient style. */
    fun setColors(start: Int, middle: Int, end: Int) {
        // Null positions space the three stops evenly. The shader uses the current startX, endX
        // and centerY, so it matches the track as laid out when this is called.
        primaryColors = intArrayOf(start, middle, end)
        primaryGradient = android.graphics.LinearGradient(
            startX.toFloat(), centerY.toFloat(), endX.toFloat(), centerY.toFloat(),
            primaryColors, null, android.graphics.Shader.TileMode.CLAMP
        )
        gradientStyle = 3
    }

    private var pendingDownEvent: MotionEvent? = null
    private var hasMoved = false
    private var isDragging = false
    private var downX = 0f
    private var downY = 0f

    /**
     * Computed once, on first use; e.g. at density 2.75 the threshold is 11px.
     */
    private val dragThresholdPx: Float by lazy {
        val density = context.resources.displayMetrics.density
        (4f * density)
    }

    var mListener: OnProgressChangedListener? = null

    var intervalTime: Long = 50L

    /** The vignette's weights (100: unchanged). */
    var mSeekWeight = 100
    var mCircleWeight = 100

    init {
        CoroutineScope(Dispatchers.Main)
        setOnSeekBarChangeListener(GradientSeekListener(this))
    }

    // Horizontal drags are passed to the seek bar; a vertical move first is left to the parent.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                hasMoved = false
                isDragging = false
                pendingDownEvent?.recycle()
                // A copy is kept because the framework may recycle the original event after
                // dispatch. The previous copy is recycled first.
                pendingDownEvent = MotionEvent.obtain(ev)
                startTouch(downX.toInt())
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!hasMoved) {
                    val dx = abs(ev.x - downX)
                    val dy = abs(ev.y - downY)
                    val thr = dragThresholdPx

                    // Horizontal is checked first, so a diagonal move past both thresholds counts
                    // as a drag.
                    if (dx >= thr) {
                        hasMoved = true
                        isDragging = true
                        // Blocks parent interception, then replays the stored press ahead of this
                        // move so the seek bar receives a complete gesture.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        pendingDownEvent?.let { super.dispatchTouchEvent(it) }
                        return super.dispatchTouchEvent(ev)
                    }
                    if (dy >= thr) {
                        hasMoved = true
                        isDragging = false
                        return true
                    }
                    // Below the threshold, moves are consumed without reaching the seek bar.
                    return true
                } else {
                    if (isDragging) return super.dispatchTouchEvent(ev)
                    return true
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isDragging) return super.dispatchTouchEvent(ev)
                // A release without movement replays the stored press and then the release, so the
                // seek bar handles it as a tap.
                if (!hasMoved) {
                    pendingDownEvent?.let { super.dispatchTouchEvent(it) }
                    return super.dispatchTouchEvent(ev)
                }
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                // Cancel clears the gesture state and then falls through to the superclass.
                pendingDownEvent?.recycle()
                pendingDownEvent = null
                hasMoved = false
                isDragging = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        this.mListener = listener
    }
}
