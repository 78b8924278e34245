package nestedscroll

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import androidx.viewpager2.widget.ViewPager2
import app.dispatch9.ActionDispatcher3
import kotlin.math.absoluteValue

/**
 * Lets a horizontal list inside a ViewPager2 page scroll sideways: while the list can still move
 * in the direction of the drag, the pager is kept from taking the gesture.
 */
class RvInVpTouchHandler(context: Context, val view: View) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /** The nearest enclosing ViewPager2, at most ten parents up. */
    private val viewPager: ViewPager2? by lazy { ActionDispatcher3(this, 17).invoke() as ViewPager2? }

    /** The scrolling child; the first child of the view when none is set. */
    var targetView: View? = null
    private val child: View? get() = targetView ?: (view as? ViewGroup)?.takeIf { it.childCount > 0 }?.getChildAt(0)

    fun handleTouchEvent(e: MotionEvent, parent: ViewParent?) {
        val pager = viewPager ?: return
        if (pager.orientation != ViewPager2.ORIENTATION_HORIZONTAL) return
        val target = child ?: return
        if (!target.canScrollHorizontally(1) && !target.canScrollHorizontally(-1)) return
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                if (dx.absoluteValue > touchSlop || dy.absoluteValue > touchSlop) {
                    if (dy.absoluteValue > dx.absoluteValue) {
                        parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // dx > 0 drags right, which scrolls the list towards its start.
                        parent?.requestDisallowInterceptTouchEvent(target.canScrollHorizontally(if (dx > 0) -1 else 1))
                    }
                }
            }
        }
    }
}
