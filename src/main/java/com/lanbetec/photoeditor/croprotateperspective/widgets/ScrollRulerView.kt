/*
 * Turns the scroll position of a horizontal ruler into a scale value, shown in a label and
 * published through scaleState. Each scroll change of the inner CustomHorizontalScrollView ends in
 * onRulerMoved. That method derives the value from the tick spacing, vibrates on whole ticks,
 * snaps slow drags near zero back to the center, and marks scrollState as moving. scrollToScale
 * works the other way: it moves the scroller to a given value while scrollChangeListener is
 * swapped out.
 */
package com.lanbetec.photoeditor.croprotateperspective.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.selvovan.util.ViewFinder
import com.lanbetec.photoeditor.croprotateperspective.R

import app.dispatch11.DispatchRunnable

import display.DisplayUtil

import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.locker.LockerTaskRunner

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.dispatch6.ContextValueProvider

import ruler.FieldCreator
import ruler.MoveStateListener
import ruler.NoOpScrollListener
import ruler.ScaleState
import ruler.ScrollRunnable
import ruler.ViewLookup

@SuppressLint("ClickableViewAccessibility")
class ScrollRulerView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    private val staticRulerView: StaticRulerView by lazy(ViewLookup(this, 0))
    private val scaleNumber: TextView by lazy(FieldCreator(this, 0))
    private val lineSelect: View by lazy(ViewLookup(this, 1))
    val scrollRulerView: CustomHorizontalScrollView by lazy { LockerTaskRunner(this, 13).invoke() as CustomHorizontalScrollView }
    /**
     * In ScaleState the flag is true for values from onRulerMoved and false for values from
     * scrollToScale. The scale stays null until one of them runs, and the value getter reads that
     * null as 0.
     */
    val scaleFlow = MutableStateFlow(ScaleState(null, false))
    val scrollFlow = MutableStateFlow(false)
    private val vibrator: Vibrator by lazy { ContextValueProvider(context, 2).invoke() as Vibrator }
    val scaleState = scaleFlow.asStateFlow()
    val scrollState = scrollFlow.asStateFlow()
    /**
     * While this is true, onRulerMoved cancels updateRunnable but does not post it again.
     */
    var scrollPending = false
    val updateRunnable = ScrollRunnable(this, 1)
    private val scrollChangeListener: (Int, Int, Int, Int) -> Unit by lazy(FieldCreator(this, 1))
    /**
     * centerOffset is the scroll X at which the ruler's center lines up with this view's center,
     * which is half the difference of the two widths. lastPosition is the previous scroll X, used
     * to tell which way the drag is going.
     */
    private var centerOffset = 0
    private var lastPosition = 0

    init {
        val startTime = System.currentTimeMillis()

        // Build the view hierarchy
        inflate(context, R.layout.layout_ruler_view, this)

        val staticRuler = staticRulerView
        // Both widths are read here before any layout pass, and recenter computes the offset again
        // from whatever the widths are when it is called.
        centerOffset = staticRuler.measuredWidth / 2 - measuredWidth / 2
        lastPosition = centerOffset

        val scroller = scrollRulerView
        scroller.setOnScrollChangeListener(scrollChangeListener)
        scroller.moveStateChanged = MoveStateListener(this, 0)

        post(ArrangeTaskRunnable(this, 16))

        val width = DisplayUtil.screenWidth(context)
        val height = DisplayUtil.screenHeight(context)
        val displayWidth = DisplayUtil.screenWidth(context)
        val displayHeight = DisplayUtil.screenHeight(context)
        val isSmallScreen = DisplayUtil.screenWidth(context) == 800 && DisplayUtil.screenHeight(context) == 480
        if (isSmallScreen) {
            val slot = lineSelect
            val params = slot.layoutParams
            params.height = DisplayUtil.dpToPx(context, 14f)
        }
    }

    private fun onRulerMoved(position: Int) {
        // Each move cancels the pending update and, unless scrollPending is set, posts it again
        // 100 ms later, so it runs only after the ruler has stopped moving for that long.
        removeCallbacks(updateRunnable)

        val currentTime = System.currentTimeMillis()
        scrollFlow.value = true
        if (!scrollPending) {
            postDelayed(updateRunnable, 100L)
        }

        // For example, with a tick spacing of 20 px and a tick range of 90, a scroll X of 1000
        // gives 1000 / 20 - 45 = 5.
        val scaleValue = position / staticRulerView.mTickSpacing - staticRulerView.mTickRange / 2

        val precise = BigDecimal(scaleValue.toDouble())
        val wholeNumber = BigDecimal(scaleValue.toInt())
        val currentScale = ViewFinder.toScaleInt(scaleValue)

        // The exact value equals its truncation only on a whole tick, such as 5.0 but not 5.3.
        // Those whole ticks get a short, light vibration unless toScaleInt gives 0.
        val atWholeNumber = precise.compareTo(wholeNumber) == 0
        if (atWholeNumber && currentScale != 0) {
            vibrator.vibrate(VibrationEffect.createOneShot(50L, 5))
        }

        val motionEvent = scrollRulerView.currentMotionEvent
        val isScrollAction = motionEvent != null && motionEvent.action == MotionEvent.ACTION_MOVE
        // The snap zone is half a tick on each side of centerOffset. With 20 px ticks and a
        // centerOffset of 500, scroll X 500 to 510 is the left zone and 490 to 500 is the right
        // zone.
        val offsetFromCenter = staticRulerView.mTickSpacing.toInt() / 2
        val leftEdgeTrigger = position - centerOffset
        val isLeftEdge = leftEdgeTrigger in 0..offsetFromCenter
        val isMovingLeft = position - lastPosition < 0
        val rightEdgeTrigger = -offsetFromCenter
        val isRightEdge = leftEdgeTrigger in rightEdgeTrigger..0
        val isMovingRight = position - lastPosition > 0
        val velocity = scrollRulerView.xVelocity
        val threshold = scrollRulerView.threshold
        // This is true for a drag slower than threshold, and it is false right after a release
        // because xVelocity then equals threshold.
        val isMoving = Math.abs(velocity) < threshold

        // Snapping applies only while the last touch event is ACTION_MOVE, so scrolls that
        // continue after release, such as a fling, are left alone.
        if (isScrollAction) {
            // A slow drag across the center mark snaps the ruler back to zero
            if (isLeftEdge && isMoving && isMovingLeft ||
                isRightEdge && isMoving && isMovingRight
            ) {
                // Scrolling is frozen before recentring, so the finger cannot drag the ruler off
                // zero. A vibration at default strength marks the snap, and ScrollRunnable(this,
                // 0) runs on the scroller one second later.
                scrollRulerView.setScrollable(false)
                recenter()
                vibrator.vibrate(VibrationEffect.createOneShot(50L, -1))
                scrollRulerView.postDelayed(ScrollRunnable(this, 0), 1000L)
                lastPosition = position
                setScaleNumber(0f)
                scaleFlow.value = ScaleState(0f, true)
            } else {
                lastPosition = position
                setScaleNumber(scaleValue)
                scaleFlow.value = ScaleState(scaleValue, true)
            }
        } else {
            lastPosition = position
            setScaleNumber(scaleValue)
            scaleFlow.value = ScaleState(scaleValue, true)
        }
    }

    /**
     * Zero shows the last_tick drawable with no text, and any other value shows its toScaleInt
     * number with no background.
     */
    private fun setScaleNumber(value: Float) {
        when (value) {
            0f -> {
                scaleNumber.background = ContextCompat.getDrawable(context, R.drawable.last_tick)
                scaleNumber.text = ""
            }
            else -> {
                scaleNumber.background = null
                scaleNumber.text = ViewFinder.toScaleInt(value).toString()
            }
        }
    }

    fun scrollToScale(scale: Float) {
        // Swapping in NoOpScrollListener keeps this scroll from reaching scrollChangeListener.
        // refreshListener in the companion puts the listener back.
        scrollRulerView.setOnScrollChangeListener(NoOpScrollListener())
        setScaleNumber(scale)
        val anchorOffsetX = (staticRulerView.measuredWidth / 2 - measuredWidth / 2).toFloat()
        // For example, with an anchor of 500 and 20 px ticks, scale 3 scrolls to 500 + 20 * 3 =
        // 560. The spacing is truncated to an Int first.
        val targetX = anchorOffsetX + staticRulerView.mTickSpacing.toInt() * scale
        scrollRulerView.scrollTo(targetX.toInt(), 0)
        scaleFlow.value = ScaleState(scale, false)
        post(DispatchRunnable(this, 23))
    }

    /** The ruler's value; setting it moves the ruler there as scrollToScale does. */
    var value: Float
        get() = scaleFlow.value.scale ?: 0f
        set(v) = scrollToScale(v)

    /**
     * Recomputes centerOffset from the current widths, so a call after layout uses the laid-out
     * sizes.
     */
    fun recenter() {
        centerOffset = staticRulerView.measuredWidth / 2 - measuredWidth / 2
        scrollRulerView.scrollTo(centerOffset, 0)
    }

    /**
     * Becomes true on the first move and, within this class, is never set back to false.
     */
    fun isScrolling() = scrollFlow.value

    /**
     * The label and the static ruler get the same typeface, and the whole view is redrawn.
     */
    fun setTypeface(typeface: Typeface) {
        scaleNumber.setTypeface(typeface)
        staticRulerView.setTypeface(typeface)
        invalidate()
    }

    /**
     * These let code outside an instance reach the private scrollChangeListener and onRulerMoved.
     */
    companion object {
        fun refreshListener(ruler: ScrollRulerView) {
            ruler.scrollRulerView.setOnScrollChangeListener(ruler.scrollChangeListener)
        }

        fun onRulerMoved(ruler: ScrollRulerView, position: Int) {
            ruler.onRulerMoved(position)
        }
    }
}
