package app.swipe

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.ceil

class AdjustableSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    var smoothScroll = true
    var decelerate = false
    val decelerationFactor = 10f // Adjust this to control the deceleration speed

    /**
     * The {@param viewStart} and {@param viewEnd} are the coordinates of the child view
     * The {@param boxStart} and {@param boxEnd} are the coordinates of the RecyclerView
     * The dt returned moves the child view so that its center lands in
     * the middle of the parent.
     */
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Centres the child in the parent and ignores snapPreference. E.g. child 100..200 in
        // parent 0..1000 gives 500 - 150 = 350, using integer halves.
        val childCenter = (viewEnd - viewStart) / 2 + viewStart
        val parentCenter = (boxEnd - boxStart) / 2 + boxStart
        return parentCenter - childCenter
    }

    /**
     * This affects how fast the scrolling will happen
     * The smaller the return value, the faster
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // 100 ms per inch, e.g. at 440 dpi each pixel takes about 0.23 ms.
        return 100f / displayMetrics.densityDpi // Modify this value to control scrolling speed
    }

    override fun calculateTimeForDeceleration(dx: Int): Int {
        // With decelerate on, the time is dx / 10 rounded up, e.g. 95 px gives 10 ms.
        if(!decelerate) {
            return super.calculateTimeForDeceleration(dx)
        }
        // Convert pixel distance to time in milliseconds
        return ceil(dx / decelerationFactor).toInt()
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        return if(smoothScroll) {
            super.calculateTimeForScrolling(dx)
        } else {
            // With smoothScroll off, 1 ms makes the scroll effectively a jump.
            1
        }
    }

    /**
     * This controls how the view will snap in the layout after the scroll completes
     * LinearSmoothScroller.SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY
     */
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
