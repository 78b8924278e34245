/*
 * Lets the gesture library's frame layout take touches from its children when chargeMultiFinger is
 * on and fingerDetector reports more than one finger. Each event goes to the detector first, so
 * isMultiFinger is current when interception is decided.
 */
package gallery.photogallery.pictures.vault.album.activity.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.alexvasilkov.gestures.GestureFrameLayout
import v7.TouchSlopDetector

class VideoGestureFrameLayout(context: Context, attr: AttributeSet?) :
    GestureFrameLayout(context, attr, 0) {

    val fingerDetector: TouchSlopDetector
    var chargeMultiFinger = false

    init {
        val mPaddingSlop = ViewConfiguration.get(context).scaledTouchSlop
        // The scaled touch slop is passed squared, so a slop of 8 px becomes 64.
        fingerDetector =
            TouchSlopDetector(context, mPaddingSlop * mPaddingSlop)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        fingerDetector.onTouchEvent(event)
        if (chargeMultiFinger && fingerDetector.isMultiFinger) {
            // Calls the base version directly, clearing any disallow flag a child set, so
            // onInterceptTouchEvent still runs for this event.
            super.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returns true, taking the gesture from children, when the library intercepts or a
        // multi-finger touch is active with chargeMultiFinger set.
        return (super.onInterceptTouchEvent(ev) || (chargeMultiFinger && fingerDetector.isMultiFinger))
    }

    // While a multi-finger gesture is in progress, children may not block interception
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (chargeMultiFinger && fingerDetector.isMultiFinger) {
            super.requestDisallowInterceptTouchEvent(false)
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

}
