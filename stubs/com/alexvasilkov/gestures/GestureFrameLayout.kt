// Stand-in for the app's private fork of gesture-views' GestureFrameLayout (the fork is not published):
// the served com.alexvasilkov.gestures.views.GestureFrameLayout plus the fork's extra switches, each
// mapped onto the served controller's settings.
package com.alexvasilkov.gestures

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

open class GestureFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.alexvasilkov.gestures.views.GestureFrameLayout(context, attrs, defStyle) {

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
        controller.settings.isDoubleTapEnabled = enabled
    }

    fun setGravity(gravity: Int) {
        controller.settings.gravity = gravity
    }

    /** The frame takes a gesture only while this answers true for the touch event. */
    fun setAllowTouchOutsideHandle(allow: (MotionEvent) -> Boolean) {
        allowTouchOutsideHandle = allow
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean =
        allowTouchOutsideHandle(event) && super.onInterceptTouchEvent(event)

    companion object {
        /** Applies the bounds switch to the controller and re-fits the current state. */
        @JvmStatic
        fun b(layout: GestureFrameLayout) {
            layout.controller.settings.boundsType =
                if (layout.autoOverMoveBounds) Settings.Bounds.INSIDE else Settings.Bounds.NORMAL
            layout.controller.updateState()
        }
    }
}
