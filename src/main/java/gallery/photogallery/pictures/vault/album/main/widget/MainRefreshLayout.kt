/*
 * Lets the closest nested-scrolling ancestor act before this SmartRefreshLayout on nested
 * pre-scroll and pre-fling. The ancestor is looked up again each time the view is attached.
 * onNestedPreScroll offers the ancestor each scroll step first and adds what it used to the
 * consumed array. Only then does the refresh layout handle the step.
 */
package gallery.photogallery.pictures.vault.album.main.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.view.NestedScrollingParent
import com.ga.editor.basecommon.widget.refresh.CommonRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class MainRefreshLayout(context: Context, attrs: AttributeSet?) :
    SmartRefreshLayout(context, attrs) {
    private var nestedParent: NestedScrollingParent? = null

    override fun onDescendantInvalidated(child: View, target: View) {
        super.onDescendantInvalidated(child, target)
        if (child is CommonRefreshHeader) {
            if (Build.MANUFACTURER.equals(CommonHelper.decodeString("", ""), true)) {
                postInvalidate(child.left, child.top, child.right, child.bottom)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        nestedParent = null
        var parent = parent
        var count = 0
        // Checks at most 10 ancestors, starting with the direct parent, and also stops at a parent
        // that is not a View.
        while (parent != null && count < 10) {
            if (parent is NestedScrollingParent) {
                nestedParent = parent
                break
            } else {
                parent = (parent as? View)?.parent
                count++
            }
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // When the ancestor claims the fling, false is returned and super is skipped, so the
        // refresh layout does not handle that fling.
        if (nestedParent?.onNestedPreFling(target, velocityX, velocityY) == true) {
            return false
        }
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        nestedParent?.let {
            val tConsumed = intArrayOf(0, 0)
            it.onNestedPreScroll(this, dx, dy, tConsumed)
            consumed[0] += tConsumed[0]
            consumed[1] += tConsumed[1]
        }
        // super gets the original dx and dy, with the ancestor's share already recorded in
        // consumed.
        super.onNestedPreScroll(target, dx, dy, consumed)
    }
}
