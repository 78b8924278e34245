// Stand-in for the app's private fork of gesture-views' GestureFrameLayout (the fork is not published):
// the served com.alexvasilkov.gestures.views.GestureFrameLayout plus the fork's extra switches, each
// mapped onto the served controller's settings. Its controller is the fork's [a_2]: touches, sizes and
// state changes go to it, and the frame draws its state (the served layout's own controller is left idle).
package com.alexvasilkov.gestures

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import com.alexvasilkov.gestures.GestureController.OnStateChangeListener

open class GestureFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.alexvasilkov.gestures.views.GestureFrameLayout(context, attrs, defStyle) {

    private lateinit var forkController: a_2
    private var rawEvent: MotionEvent? = null

    // Created on first use: the served constructor may ask for the controller before this class's fields are set.
    override fun getController(): a_2 {
        if (!::forkController.isInitialized) {
            forkController = a_2(this)
            forkController.addOnStateChangeListener(object : OnStateChangeListener {
                override fun onStateChanged(state: State) = applyState(state)
                override fun onStateReset(oldState: State, newState: State) = applyState(newState)
            })
        }
        return forkController
    }

    // Only the fork controller's state moves the content.
    override fun applyState(state: State) {
        if (state === controller.state) super.applyState(state)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        rawEvent = event
        try {
            return super.dispatchTouchEvent(event)
        } finally {
            rawEvent = null
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = controller.onTouch(this, rawEvent ?: event)

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        val current = rawEvent
        if (disallowIntercept && current != null) {
            val cancel = MotionEvent.obtain(current)
            cancel.action = MotionEvent.ACTION_CANCEL
            controller.onInterceptTouch(this, cancel)
            cancel.recycle()
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        controller.getSettings().setViewport(
            width - paddingLeft - paddingRight,
            height - paddingTop - paddingBottom
        )
        if (overBoundsCallback != null) applyOverBounds()
        controller.resetState()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val child = if (childCount == 0) null else getChildAt(0)
        controller.getSettings().setImage(child?.measuredWidth ?: 0, child?.measuredHeight ?: 0)
        controller.updateState()
    }

    /** Gives how far past the bounds the content may be moved, as a fraction of the frame's size. */
    interface c_2 {
        fun a(layout: GestureFrameLayout): PointF
    }

    private var overBoundsCallback: c_2? = null

    fun setOverBoundsCallback(callback: c_2?) {
        overBoundsCallback = callback
        applyOverBounds()
    }

    private fun applyOverBounds() {
        val factor = overBoundsCallback?.a(this) ?: PointF(0f, 0f)
        controller.getSettings().setOverscrollDistance(width * factor.x, height * factor.y)
    }

    private var allowTouchOutsideHandle: (MotionEvent) -> Boolean = { true }
    private var autoOverMoveBounds = false

    /** Keeps the content inside the frame (true) or lets it move past the edges (false). */
    fun setAutoOverMovBounds(enabled: Boolean) {
        autoOverMoveBounds = enabled
    }

    /**
     * The fork's spring-back switches (bit flags). The served controller always animates the content
     * back into its bounds after a gesture, so the flags are kept only for callers that read them.
     */
    var springBackFlag = 0
        private set

    fun setSpringBackFlag(flag: Int) {
        springBackFlag = flag
    }

    fun setEnableDoubleClick(enabled: Boolean) {
        controller.getSettings().isDoubleTapEnabled = enabled
    }

    fun setGravity(gravity: Int) {
        controller.getSettings().gravity = gravity
    }

    /** The frame takes a gesture only while this answers true for the touch event. */
    fun setAllowTouchOutsideHandle(allow: (MotionEvent) -> Boolean) {
        allowTouchOutsideHandle = allow
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        allowTouchOutsideHandle(event) && controller.onInterceptTouch(this, rawEvent ?: event)

    companion object {
        /** Applies the bounds switch to the controller and re-fits the current state. */
        @JvmStatic
        fun b(layout: GestureFrameLayout) {
            layout.controller.getSettings().boundsType =
                if (layout.autoOverMoveBounds) Settings.Bounds.INSIDE else Settings.Bounds.NORMAL
            layout.controller.updateState()
        }
    }
}
