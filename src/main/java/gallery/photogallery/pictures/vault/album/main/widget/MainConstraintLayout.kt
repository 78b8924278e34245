/*
 * Collapses a header view and a ViewPager2 upward while a nested list scrolls up, and brings them
 * back when the list is pulled down past its top. onMeasure records the header height.
 * onStartNestedScroll sets how far the pair may move in this gesture. The scroll callbacks move
 * both views together through offsetChildren, and scrollOffset holds the collapsed distance from 0
 * up to scrollRange. onLayout applies that offset again after each layout pass.
 */
package gallery.photogallery.pictures.vault.album.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.widget.NestedScrollConstraintLayout
import com.ga.editor.basecommon.widget.refresh.CommonRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class MainConstraintLayout(context: Context, set: AttributeSet?) :
    NestedScrollConstraintLayout(context, set, 0) {

    private fun offsetChildren(delta: Int) {
        headerView?.offsetTopAndBottom(delta)
        pagerView?.offsetTopAndBottom(delta)
        layoutOffset += delta
    }

    /**
     * Checks only direct children and returns the first RecyclerView, so a list nested deeper is
     * not found.
     */
    fun ViewGroup.findRecyclerView(): RecyclerView? {
        for (i in 0 until childCount) {
            if (getChildAt(i) is RecyclerView) {
                val recyclerView = getChildAt(i)
                return recyclerView as RecyclerView
            }
        }
        return null
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Reset for each gesture so an earlier range never carries over; a refused gesture leaves
        // it at 0.
        scrollRange = 0

        // 头部没刷新好时不能再下拉
        val refreshHeader = child.findRefreshLayout()?.refreshHeader
        if (refreshHeader is CommonRefreshHeader) {
            val refreshState = refreshHeader.getRefreshState()
            GLog.logMessage(CommonHelper.decodeString("", ""), "onStartNestedScroll, state = $refreshState")
            if (refreshState == RefreshState.Refreshing) {
                return false
            }
        }

        if ((nestedScrollAxes and SCROLL_AXIS_VERTICAL) != 0) {
            // When fully collapsed, the gesture is taken with the whole header as range, so a pull
            // down can expand it again.
            if (scrollOffset == headerHeight) {
                scrollRange = headerHeight
                return true
            }

            val targetChild: RecyclerView
            if (target !is RecyclerView) {
                targetChild = (target as ViewGroup).findRecyclerView() ?: return false
            } else targetChild = target

            val scrollHeight = targetChild.computeVerticalScrollExtent()
            val realHeight = targetChild.height - paddingTop - paddingBottom

            if (scrollHeight >= realHeight) {
                scrollRange = headerHeight
            } else {
                // A shorter extent leaves a gap, and the range becomes that gap only when it is
                // smaller than the header. With headerHeight 300 and realHeight 1000, an extent of
                // 800 gives range 200, while an extent of 600 leaves a gap of 400 and the range
                // stays 0.
                val dis = realHeight - scrollHeight
                if (dis < headerHeight) {
                    this.scrollRange = dis
                }
            }

            // A partly collapsed header always takes the gesture, with the range widened to at
            // least the current offset; otherwise the gesture is taken only when some range was
            // found.
            return if (this.scrollOffset > 0) {
                this.scrollRange = this.scrollRange.coerceAtLeast(this.scrollOffset)
                true
            } else scrollRange > 0
        }
        return false
    }


    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val scrollOffset = this.scrollOffset
        val scrollRange = this.scrollRange
        // A swipe with dy > 0 collapses first, clamped to the distance left: with range 300,
        // offset 250 and dy 80, dc is 50 and both views rise 50.
        if (dy > 0 && scrollOffset < scrollRange) {
            val dc = dy.coerceAtMost(scrollRange - scrollOffset)
            this.scrollOffset += dc
            offsetChildren(-dc)
            // While the range fits within the header, all of dy is reported consumed, so in that
            // example the list does not scroll the other 30 in this step.
            if (this.scrollRange <= headerHeight) {
                consumed[1] = dy
            } else {
                consumed[1] = dc
            }
        }
    }

    /**
     * Claims a fling with positive velocityY while the header is only partly collapsed.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val scrollOffset = this.scrollOffset
        val scrollRange = this.scrollRange
        return velocityY > 0 && scrollOffset > 0 && scrollOffset < scrollRange
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return consumed
    }

    private var headerHeight = 0
    var headerView: View? = null
    var pagerView: ViewPager2? = null
    private var layoutOffset = 0
    var scrollOffset: Int = 0
        private set
    private var scrollRange: Int = 0

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // super.onLayout returns the children to their laid-out positions, so the shift is applied
        // again: with scrollOffset 120, both views move up 120.
        val value = -scrollOffset
        if (layoutOffset != value) layoutOffset = value
        if (layoutOffset != 0) {
            headerView?.offsetTopAndBottom(layoutOffset)
            pagerView?.offsetTopAndBottom(layoutOffset)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        headerHeight = headerView?.measuredHeight ?: 0
    }

    /**
     * Depth-first search that returns this view itself, or else the first SmartRefreshLayout found
     * below it in child order.
     */
    fun View.findRefreshLayout(): SmartRefreshLayout? {
        if (this is SmartRefreshLayout) {
            return this
        }
        if (this is ViewGroup) {
            for (i in 0 until this.childCount) {
                val subView = getChildAt(i)
                val target = subView.findRefreshLayout()
                if (target != null) {
                    return target
                }
            }
        }
        return null
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        //处理目标滑动到顶部后剩余的滑动距离带动整个控件偏移
        val scrollOffset = this.scrollOffset
        // The list reached its top with distance left over, and that distance expands the header,
        // clamped at 0: offset 100 and dyUnconsumed -150 give dc -100, so both views move down
        // 100.
        if (dyUnconsumed < 0 && scrollOffset > 0) {
            val dc = dyUnconsumed.coerceAtLeast(-scrollOffset)
            this.scrollOffset += dc
            offsetChildren(-dc)
        }

        if (dyUnconsumed > 0) {
            val scrollOffset = this.scrollOffset
            val scrollRange = scrollRange
            if (scrollOffset < scrollRange) {
                val dc = dyUnconsumed.coerceAtMost(scrollRange - scrollOffset)
                this.scrollOffset += dc
                offsetChildren(-(this.scrollOffset - scrollOffset))
            }
        }
    }

    companion object {
        init {
            CommonHelper.decodeString("", "")
        }
    }
}
