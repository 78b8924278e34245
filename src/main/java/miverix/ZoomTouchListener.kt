/*
 * Lets a RecyclerView take over multi-finger gestures for pinch scaling and forwards them to a
 * FlingVelocityDetector that shares this listener's ScaleState. Events are intercepted only while
 * isScaling is set, more than one pointer is down and the drawable is not animating. After that,
 * each event goes to the detector, and an up or cancel ends the scale. Ending the scale animates
 * the drawable, passing a ScrollRestorer only when the gesture ended near its start, and then
 * clears the shared state.
 */
package miverix

import android.animation.ValueAnimator
import android.os.Parcelable
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ga.editor.basecommon.widget.fastRecycleview.views.MyRecyclerView

class ZoomTouchListener(
    val recyclerView: MyRecyclerView,
    val drawable: SpanAnimationDrawable,
    val onPositionChanged: (position: Int) -> Unit,
    val onLayoutChanged: (Int, Int, Int) -> Int,
    val onScaleChanged: (Int, Int) -> Boolean,
    val onScaleBegin: () -> Unit
) : RecyclerView.OnItemTouchListener {
    var isScaling = false
    val scaleState = ScaleState()
    val scaleHelper = FlingVelocityDetector(recyclerView.context,scaleState)

    inner class ScaleState {
        var pending = false
        var active = false
        var position = -1
        var tempScale = 0f
        var savedState : Parcelable? = null
        var currentScale = 1f
        var targetScale = 1f
        var columnCount = 0

        fun endScale(animated: Boolean){
            val rm = (recyclerView.layoutManager as? GridLayoutManager)
            // This is the snap threshold on drawable progress. With three columns, a progress of
            // 0.25 is within 0.3, so the saved state is restored. With one column the limit is
            // 0.1.
            val goToSnap = if (columnCount > 1) 0.3f else 0.1f
            // Without a GridLayoutManager there is no scroll state to hand back, so the drawable
            // animates with true and no callback.
            if( rm == null ) {
                drawable.animateTo(true,null,animated)
            }else{
                val progress = drawable.progress
                val savedState = savedState
                val position = position
                // Restore the saved scroll position only when the scale ended close to its start
                if( ((progress in 0f..goToSnap) || (progress == -1f)) && savedState != null && position != -1 ) {
                    drawable.animateTo(false, ScrollRestorer(rm, savedState, position,this@ZoomTouchListener),animated )
                }else{
                    drawable.animateTo(true,null,animated )
                }
            }
            // Clears the shared fields so the next gesture starts from scale 1 with no saved
            // position. targetScale is left to the reset animation.
            columnCount = 0
            currentScale = 1f
            active = false
            pending = false
            savedState = null
            position = -1
        }

        fun animateScaleReset(detector: FlingVelocityDetector){
            recyclerView.parent.requestDisallowInterceptTouchEvent(false)
            if (targetScale != 1f) {
                // Runs from the current target back to 1 over 300 ms and feeds each frame to the
                // detector. ZoomResetListener sets targetScale to 1 when it ends.
                val animator = ValueAnimator.ofFloat(targetScale, 1f)
                drawable.animatorCallback?.invoke(animator)
                animator.setDuration(300)
                animator.addUpdateListener({ it ->
                    scaleHelper.setTarget(it.getAnimatedValue() as Float)
                })
                animator.addListener(ZoomResetListener(this))
                animator.start()
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        scaleHelper.onTouchEvent(e)
        if(e.action == MotionEvent.ACTION_CANCEL || e.action ==  MotionEvent.ACTION_UP){
            scaleState.endScale(true)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // With a single pointer, or while the drawable is animating, the event stays with the
        // RecyclerView, so ordinary scrolling still works.
        if (isScaling && e.pointerCount != 1 && !drawable.isAnimating()) {
            recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            scaleHelper.onTouchEvent(e)
            return true
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
