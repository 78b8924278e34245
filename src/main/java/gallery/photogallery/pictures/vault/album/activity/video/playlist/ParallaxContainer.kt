/*
 * Gives the RecyclerView held as first child an elastic overscroll: when the list is at its top
 * and the finger pulls down, or at its bottom and the finger pushes up, the container takes the
 * gesture, shifts the list by 30% of the finger's travel and springs it back on release.
 * onInterceptTouchEvent records the press and decides when to take over; onTouchEvent applies the
 * shift, with downY, dragOffset and isDragging shared between them.
 */
package gallery.photogallery.pictures.vault.album.activity.video.playlist

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ParallaxContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs, 0) {
    /**
     * Screen Y of the press; every shift is measured from it.
     */
    private var downY = 0f
    private var isDragging = false
    /**
     * deltaY at the last applied shift; moves within 5px of it are ignored.
     */
    private var dragOffset = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val child = getChildAt(0) as? RecyclerView ?: return super.onInterceptTouchEvent(ev)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                isDragging = false
                dragOffset = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = ev.rawY - downY
                val absDelta = deltaY - dragOffset

                // 只有当满足以下条件时才拦截事件
                if (abs(absDelta) > 5f) { // 仅在真正滑动距离超过阈值时拦截
                    // Example: press at rawY 500, move to 560 while the list cannot scroll up:
                    // deltaY is 60, above 5, so the gesture is taken.
                    if ((!child.canScrollVertically(-1) && deltaY > 0) ||  // 顶部下滑
                        (!child.canScrollVertically(1) && deltaY < 0)     // 底部上滑
                    ) {
                        isDragging = true
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val child = getChildAt(0) as? RecyclerView ?: return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val deltaY = event.rawY - downY
                    val absDelta = deltaY - dragOffset

                    // 精确计算实际移动距离（考虑多次触发MOVE事件）
                    if (abs(absDelta) > 5f) {
                        // Continuing, a move to 600 gives deltaY 100 and translationY 30; a
                        // following move to 603 differs by 3 from dragOffset and changes nothing.
                        val translation = deltaY * 0.3f
                        child.translationY = translation
                        dragOffset = deltaY
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    // Only a gesture that was taken over springs back, over 300 ms, to
                    // translationY 0.
                    child.animate().translationY(0f).setDuration(300).start()
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
