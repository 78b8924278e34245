/*
 * Drives a fake drag on a ViewPager2 from an Animator's lifecycle. On start, unless the pager is
 * already dragging, it resets drag fields, obtains or clears a VelocityTracker and feeds it a
 * synthetic down event. On end, it calls the pager's a(). Repeat and cancel do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.animation.Animator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import androidx.viewpager2.widget.ViewPager2

class PagerFakeDragListener(val viewPager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        viewPager.a()
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {
        // Starts a fake drag on the pager unless a drag (state 1) is already running
        with(viewPager.n) {
            if (b.f == 1) return@with
            g = 0
            f = 0
            h = SystemClock.uptimeMillis()
            with(d) {
                if (this == null) {
                    // The tracker is created only on the first start. Later starts reuse it after
                    // clear(), so the max fling velocity is read from ViewConfiguration once.
                    d = VelocityTracker.obtain()
                    e = ViewConfiguration.get(a.getContext()).scaledMaximumFlingVelocity
                } else {
                    clear()
                }
            }
            b.e = 4
            b.d(true)
            // Stops a settling scroll when the pager is not idle
            if (b.f != 0) {
                c.E0()
            }
            // Down and event time are both h, action 0 is ACTION_DOWN, and the position is 0,0.
            // The event is recycled right after the tracker records it.
            val obtain = MotionEvent.obtain(h, h, 0, 0f, 0f, 0)
            d.addMovement(obtain)
            obtain.recycle()
        }
    }
}
