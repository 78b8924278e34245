package me.selnotec.imaging.view.scrollablehost

import android.view.MotionEvent
import android.widget.RelativeLayout
import nestedscroll.RvInVpTouchHandler

class HorizontalRvInVpRelativeLayout @JvmOverloads protected constructor() : RelativeLayout(null) {
    val delegate: RvInVpTouchHandler
        get() = throw NullPointerException()

    // Hands every event to the handler before the normal interception runs.
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        delegate.handleTouchEvent(e, parent)
        // Interception is decided only by RelativeLayout's own rules; the handler cannot make this
        // layout intercept.
        return super.onInterceptTouchEvent(e)
    }
}
