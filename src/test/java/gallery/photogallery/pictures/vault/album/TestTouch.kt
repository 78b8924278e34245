package gallery.photogallery.pictures.vault.album

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.shadows.ShadowLooper

/** A tap in the middle of [view], as a finger gives it, then [idle] runs what the main looper was posted. */
fun tap(view: View, idle: () -> Unit = { ShadowLooper.idleMainLooper() }) {
    val time = SystemClock.uptimeMillis()
    val x = view.width / 2f
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    idle()
}
