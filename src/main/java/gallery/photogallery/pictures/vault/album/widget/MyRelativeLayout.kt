/*
 * Relative layout that catches errors thrown during touch dispatch, layout and size changes so
 * they do not propagate out of this view.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil

class MyRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            // Only Exception is caught here, unlike the Throwable catches below; the error is
            // recorded and returning false reports the event as not consumed.
            FirebaseUtil.recordException(e)
            false
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }
}
