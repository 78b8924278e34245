/*
 * Provides a vertical linear layout manager whose smooth scroll moves the target item to the
 * middle of the list instead of just into view. smoothScrollToPosition creates a
 * CenterSmoothScroller for each request. RecyclerView then asks that scroller for the offset that
 * aligns the item's centre with the centre of the visible box. The horizontal right-to-left
 * branches take effect only when the scroller runs under a horizontal LinearLayoutManager.
 */
package me.selnotec.imaging.widget

import android.content.Context
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 布局管理器, 平滑滚动时将目标项居中
 */
class CenterLayoutManager(context: Context, private val autoMeasureEnabled: Boolean) :
    LinearLayoutManager(context, VERTICAL, false) {

    /**
     * Returns the flag passed to the constructor, so the caller chooses whether RecyclerView
     * auto-measures this manager.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return autoMeasureEnabled
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * Left-to-right or vertical: centre of box minus centre of view. Example: box 0..1000 and
         * view 100..300 give 500 - 200 = 300.
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
                                      snapPreference: Int): Int {
            val layoutManager = layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                //check if RTL
                val rtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                if (rtl && layoutManager.orientation == LinearLayoutManager.HORIZONTAL) {
                    //rtl calculation
                    val boxWidth = boxEnd - boxStart
                    //space to the right of the view
                    val space = boxWidth - (viewEnd - boxStart)
                    val leftSpace = viewStart - boxStart
                    // This reduces to the view's own width, because leftSpace plus space equals
                    // boxWidth minus viewWidth.
                    val rightWhiteSpace = boxWidth - leftSpace - space
                    // Same box and view as above: space 700, rightWhiteSpace 200, so dtRtl = 500 -
                    // 800 = -300. This is the opposite sign of the left-to-right result.
                    val dtRtl = boxWidth / 2 - (space + rightWhiteSpace / 2)
                    return dtRtl
                }
            }
            return ((boxEnd - boxStart) / 2 + boxStart) -
                    ((viewEnd - viewStart) / 2 + viewStart)
        }

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = super.getLayoutManager() as LinearLayoutManager?
            if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
                return 0
            }
            var rtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
            rtl = rtl && layoutManager.orientation == LinearLayoutManager.HORIZONTAL
            val dx = super.calculateDxToMakeVisible(view, snapPreference)
            // The offset from the superclass, which comes from calculateDtToFit, has its sign
            // flipped only for horizontal right-to-left layouts.
            return if (rtl) -dx else dx
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Scroll time in milliseconds per inch
            val MILLISECONDS_PER_INCH = 100f
            // Converts milliseconds per inch into milliseconds per pixel. At 480 dpi this gives
            // 100 / 480, about 0.21 ms per pixel.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
        }
    }
}
