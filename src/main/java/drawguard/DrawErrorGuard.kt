package drawguard

import android.view.View
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.GLog

/**
 * Draw-error handling of an ad container: a child that fails to draw is reported to [callback] and,
 * on the next frame, the container's children are removed, unless a new child arrives first.
 */
class DrawErrorGuard(@JvmField val host: View) {
    @JvmField
    var callback: ((Throwable) -> Unit)? = null

    /** The recovery task posted on the host, if one is waiting. */
    @JvmField
    var pending: Runnable? = null

    /** True while a recovery is posted, so repeated failures post it once. */
    @JvmField
    var armed: Boolean = false

    fun handleDrawError(t: Throwable) {
        GLog.e(t)
        callback?.invoke(t)
        if (armed) return
        armed = true
        val task = Runnable {
            pending = null
            armed = false
            (host as? ViewGroup)?.removeAllViews()
        }
        pending = task
        host.post(task)
    }
}
