/*
 * Turns multi-finger pinches on a RecyclerView into span-count changes or a temporary view scale.
 * Touches reach the inner listener through the velocity-aware detector, first by interception and
 * then through onTouchEvent. On the first non-neutral step, the listener asks spanCountCalculator
 * for a count; if it differs, it saves the grid's layout state and calls onSpanCountChanged. While
 * the drawable holds both primary and secondary, later steps drive its progress; otherwise the
 * RecyclerView itself is scaled and eased back on scale end. Lifting or cancelling calls complete,
 * which reverts or keeps the new span and resets the listener.
 */
package com.elnerex.spananimation

import android.animation.ValueAnimator
import android.os.Parcelable
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.ScaleUpdateListener
import kotlin.math.abs

class SpanScaleGestureHandler(
    val recyclerView: RecyclerView,
    val drawable: SpanDrawable,
    val onSpanCountChanged: (Int) -> Unit,
    val spanCountCalculator: (currentSpanCount: Int, direction: Int, velocityLevel: Int) -> Int,
    val shouldSkipScale: (currentSpanCount: Int, direction: Int) -> Boolean,
    val onScaleBegin: () -> Unit
) : RecyclerView.OnItemTouchListener {

    private val scaleListener = OnScaleGestureListenerImpl()
    private val detector = ScaleVelocityGestureDetector(recyclerView.context, scaleListener)
    /**
     * Starts false, so no touch is intercepted until a caller enables it.
     */
    var enabled: Boolean = false

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        detector.onTouchEvent(e)
        // Ending the gesture settles the span with scrolling allowed; the early-settle path in
        // onScale passes false instead.
        if (e.action == MotionEvent.ACTION_CANCEL || e.action == MotionEvent.ACTION_UP) {
            scaleListener.complete(scroll = true)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Single-pointer touches, a disabled handler or a busy drawable are left to the
        // RecyclerView.
        if (!enabled || e.pointerCount == 1 || drawable.isBusy()) return false
        // Keeps ancestors from taking the multi-touch stream once it is claimed here.
        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
        detector.onTouchEvent(e)
        return true
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private inner class OnScaleGestureListenerImpl : SpanScaleDetector.OnScaleListener {
        /**
         * Held between 1 and 2; zooming in starts at 1 and zooming out at 2, so progress starts at
         * 0 in both directions.
         */
        private var currentScale = 1f
        private var scaleLocked = false
        private var isZoomingIn = false
        private var savedState: Parcelable? = null
        /**
         * -1 means no span change was saved in this gesture; it also gates the view-scaling branch
         * below.
         */
        private var savedSpanCount = -1
        private var lastProgress = 0f
        private var gestureScale = 1f
        private var scaleSteps = 0

        override fun onScale(detector: ScaleVelocityGestureDetector) {
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager

            // Each non-neutral factor is widened slightly: 1.05 becomes 1.0521 and 0.95 becomes
            // 0.9481.
            val step = if (detector.scaleFactor == 1f) {
                1f
            } else {
                detector.scaleFactor * if (detector.scaleFactor > 1f) 1.002f else 0.998f
            }
            if (layoutManager != null && !scaleLocked && step != 1f) {

                // Spreading fingers (step above 1) is passed on as direction -1, pinching as 1.
                val direction = if (step > 1f) -1 else 1
                val threshold = 3 * detector.velocityThreshold

                // Fast gestures jump several span counts at once
                val speedLevel = if (detector.velocityX > threshold || detector.velocityY > threshold) {
                    4
                } else {
                    1
                }

                val currentSpanCount = layoutManager.G
                val newSpanCount = spanCountCalculator(currentSpanCount, direction, speedLevel)

                // Unchanged counts and counts below 1 are rejected, so layout state is saved only
                // when a real change is requested.
                if (newSpanCount != layoutManager.G && newSpanCount >= 1) {
                    isZoomingIn = step > 1f
                    currentScale = if (isZoomingIn) 1f else 2f

                    savedState = layoutManager.onSaveInstanceState()
                    savedSpanCount = layoutManager.G
                    scaleSteps++

                    onSpanCountChanged(newSpanCount)
                }
                // Set even when no change was made, so at most one span request happens per
                // gesture until complete clears it.
                scaleLocked = true
            }

            if (drawable.primary != null && drawable.secondary != null) {
                currentScale *= step
                currentScale = currentScale.coerceAtLeast(1f)
                    .coerceAtMost(2f)

                // Zooming out with currentScale 1.6 gives progress 0.4; zooming in with 1.6 gives
                // 0.6.
                var progress = if (isZoomingIn) {
                    (currentScale.coerceAtMost(2f) - 1f) / (2f - 1f)
                } else {
                    (2f - currentScale.coerceAtMost(2f)) / (2f - 1f)
                }

                // Nearly reaching the end, or falling back to the start, settles the transition at
                // once without scrolling.
                if ((progress > lastProgress && progress > 0.99f) ||
                    (progress < lastProgress && progress < 0.001f)
                ) {

                    complete(scroll = false)
                    lastProgress = 0f
                } else {
                    drawable.setInteractive(false)
                    progress = progress.coerceAtLeast(0.0f)
                        .coerceAtMost(1.0f)

                    if (drawable.progress != progress) {
                        // Full progress marks the drawable finished and refreshes it instead of
                        // storing 1.
                        if (progress == 1.0f) {
                            drawable.setFinished(true)
                            drawable.refresh()
                        } else {
                            drawable.progress = progress
                            drawable.invalidateSelf()
                        }
                    }
                    lastProgress = progress
                }
            } else if (layoutManager != null && savedSpanCount == -1) {
                val direction = if (step > 1f) -1 else 1
                if (shouldSkipScale(layoutManager.G, direction)) return

                // The further the view is already scaled, the less it follows the gesture
                val damping = (1f - abs(1f - gestureScale) * 9).coerceAtLeast(0f)
                val scaleTarget = ((step - 1f) * damping + 1f) * gestureScale

                gestureScale = scaleTarget

                recyclerView.scaleX = gestureScale
                recyclerView.scaleY = gestureScale
            }
        }

        override fun onScaleBegin(detector: ScaleVelocityGestureDetector): Boolean {
            // The outer callback runs before the busy check, so it fires even when the begin is
            // refused.
            this@SpanScaleGestureHandler.onScaleBegin()

            recyclerView.parent.requestDisallowInterceptTouchEvent(true)

            val canZoom = !drawable.isBusy()

            return canZoom
        }

        override fun onScaleEnd(detector: ScaleVelocityGestureDetector) {
            recyclerView.parent.requestDisallowInterceptTouchEvent(false)

            // Any leftover view scale is eased back to 1 over 300 ms.
            if (gestureScale != 1f) {
                ValueAnimator.ofFloat(gestureScale, 1f).apply {
                    this@SpanScaleGestureHandler.drawable.onAnimatorCreated?.invoke(this)
                    duration = 300
                    addUpdateListener(ScaleUpdateListener(this@SpanScaleGestureHandler, 2))
                    addListener(ScaleAnimationEndListener(this@OnScaleGestureListenerImpl))
                    start()
                }
            }
        }

        fun complete(scroll: Boolean) {
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager

            // After more than one span step, the revert window widens from 0.1 to 0.3.
            val delta = if (scaleSteps > 1) 0.3f else 0.1f

            if (layoutManager != null) {
                val progress = drawable.progress

                val state = savedState
                val spanCount = savedSpanCount
                // Progress within 0..delta, or -1, with a saved state reverts: progress 0.05 after
                // one step restores the saved layout state and hands the saved count to D1, while
                // progress 0.5 keeps the new span.
                if (((progress in 0f..delta) || (progress == -1f)) && state != null && spanCount != -1) {
                    drawable.applySpan(
                        false,
                        {
                            layoutManager.onRestoreInstanceState(state)
                            layoutManager.D1(spanCount)
                            if (recyclerView.s.size != 0) {
                                recyclerView.p?.e("Cannot invalidate item decorations during a scroll or layout")
                                recyclerView.a0()
                                recyclerView.requestLayout()
                            }
                        },
                        scroll
                    )
                } else {
                    drawable.applySpan(true, null, scroll)
                }
            } else {
                drawable.applySpan(true, null, scroll)
            }

            // Clears per-gesture state so the next pinch can request a span change again;
            // lastProgress and gestureScale are not reset here.
            scaleSteps = 0
            currentScale = 1f
            scaleLocked = false
            isZoomingIn = false
            savedState = null
            savedSpanCount = -1
        }
    }
}
