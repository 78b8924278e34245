/*
 * A LinearLayout that passes each intercepted touch event, together with its parent, to an
 * RvInVpTouchHandler. The superclass alone still decides whether the event is intercepted.
 */
package me.selnotec.imaging.view.scrollablehost

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import nestedscroll.RvInVpTouchHandler

class HorizontalRvInVpLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Created on first access: the first intercepted event, or earlier if other code reads this
     * public property.
     */
    val delegate: RvInVpTouchHandler by lazy { RvInVpTouchHandler(context, this) }

    // Hands every event to the handler before the normal interception runs.
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        delegate.handleTouchEvent(e, parent)
        // The handler's return value is not used, so children keep receiving events unless
        // LinearLayout intercepts them.
        return super.onInterceptTouchEvent(e)
    }
}
