/*
 * Watches each touch on its way to the children and never takes it: the down position is saved,
 * and on lift a short-travel tap outside a visible target goes to the click callback.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Frame over the story player (ActivityStoryPlayerBinding.gestureLayout). Touches pass through to its
 * children; a tap that lands outside [targetView] is reported to [callback] as a click on this layout.
 */
class GestureInterceptLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var callback: View.OnClickListener? = null
    var targetView: View? = null

    /**
     * Travel under this platform distance on both axes counts as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                // Example with a slop of 16: down at (100, 200) and up at (110, 205) is a tap; up
                // at (120, 200) is not.
                val isTap = Math.abs(ev.x - downX) < touchSlop && Math.abs(ev.y - downY) < touchSlop
                if (isTap && !isInTarget(ev)) callback?.onClick(this)
            }
        }
        return false
    }

    private fun isInTarget(ev: MotionEvent): Boolean {
        val target = targetView ?: return false
        // A hidden or missing target counts as outside, so every tap is reported.
        if (target.visibility != View.VISIBLE) return false
        val rect = Rect()
        target.getGlobalVisibleRect(rect)
        return rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
    }
}
