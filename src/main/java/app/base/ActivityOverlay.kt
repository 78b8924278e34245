/*
 * Keeps one floating view on top of whichever activity is in front. addOverlay adds it as a
 * non-focusable application window built from the stored width, gravity and yOffset, and records
 * the window manager only after the add succeeds; removeOverlay takes the view off that recorded
 * manager. lifecycleCallbacks moves the view to each newly resumed activity's window and removes
 * it when the activity holding it is destroyed. reset cancels the pending callback and drops the
 * view and the offset provider.
 */
package app.base

import android.app.Activity
import android.app.Application
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.dispatch9.TaskRunner2
import java.lang.ref.WeakReference

object ActivityOverlay {

    /**
     * addOverlay never sets this, so callers must assign it themselves; while it is null or its
     * view has been collected, removeOverlay and the resume handler do nothing.
     */
    var overlayView: WeakReference<View>? = null
    var windowManager: WindowManager? = null
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingCallback: TaskRunner2? = null
    var layoutWidth: Int = WindowManager.LayoutParams.WRAP_CONTENT
    var yOffset: Int = 0
    var gravity: Int = Gravity.BOTTOM

    var yOffsetProvider: ((Activity) -> Int)? = null

    fun addOverlay(
        wm: WindowManager, overlay: View, animated: Boolean
    ) {
        // 262152 = FLAG_NOT_FOCUSABLE | FLAG_WATCH_OUTSIDE_TOUCH
        val windowPres = WindowManager.LayoutParams(
            layoutWidth, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION, 262152,
            PixelFormat.TRANSLUCENT
        )
        windowPres.gravity = gravity
        windowPres.x = 0
        windowPres.y = yOffset
        windowPres.windowAnimations = if (animated) 2131952429
        else 0
        try {
            wm.addView(overlay, windowPres)
            this@ActivityOverlay.windowManager = wm
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeOverlay() {
        val wm = windowManager ?: return
        val overlay = overlayView?.get() ?: return
        // Cleared before removing, so a removal that throws still leaves the overlay marked as
        // detached.
        this@ActivityOverlay.windowManager = null
        try {
            wm.removeViewImmediate(overlay)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun reset() {
        pendingCallback?.let { mainHandler.removeCallbacks(it) }
        pendingCallback = null
        removeOverlay()
        overlayView = null
        yOffsetProvider = null
    }

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            val overlayView = overlayView?.get() ?: return
            val newWm = activity.windowManager
            // A matching manager means the overlay already sits on this activity's window, so it
            // is not re-added.
            if (windowManager == newWm) return
            // Must run before addOverlay, which copies yOffset into the layout params.
            yOffsetProvider?.let { yOffset = it(activity) }
            removeOverlay()
            addOverlay(newWm, overlayView, animated = false)
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(
            activity: Activity, outState: Bundle
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Only the activity whose window holds the overlay detaches it.
            if (windowManager == activity.windowManager) {
                removeOverlay()
            }
        }
    }
}
