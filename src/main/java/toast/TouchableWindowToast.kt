package toast

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.lang.ref.WeakReference

/** One toast-like view in its own window over the activity, which can take taps; one at a time. */
object TouchableWindowToast {
    var gravity: Int = Gravity.BOTTOM
    var yOffset: Int = 0
    var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** Gives the bottom offset for an activity, for a toast re-placed there. */
    var yOffsetProvider: ((Activity) -> Int)? = null
    var viewRef: WeakReference<View>? = null
    var dismissRunnable: Runnable? = null

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private var windowManager: WindowManager? = null

    /** Adds [view] to [wm] at the set gravity, offset and width; it takes taps when [touchable]. */
    fun attach(wm: WindowManager, view: View, touchable: Boolean) {
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        if (!touchable) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        val params = WindowManager.LayoutParams(
            width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            flags,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = gravity or Gravity.CENTER_HORIZONTAL
        params.y = yOffset
        wm.addView(view, params)
        windowManager = wm
    }

    /** Removes the shown view, if any, and cancels its pending auto-dismiss. */
    fun dismiss() {
        dismissRunnable?.let { handler.removeCallbacks(it) }
        dismissRunnable = null
        val view = viewRef?.get()
        if (view != null && view.isAttachedToWindow) {
            windowManager?.removeViewImmediate(view)
        }
        viewRef = null
        windowManager = null
    }
}
