/*
 * Reports whether the app is in the foreground, not counting the welcome and ad screens, and holds
 * state shared with the open-ad lifecycle callbacks. openAdRequest and resumeRunnable are read by
 * OpenAdActivityLifecycleCallbacks, which re-posts the resume task on the main thread.
 */
package gallery.photogallery.pictures.vault.album.utils

import app.ui2.PendingAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.google.android.gms.ads.AdActivity
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.welcome.WelcomeActivity
import app.lifecycle.AppLifecycleTracker
import logging.PermissionFlowLogger
import app.dispatch9.TaskRunnable2

object AppForegroundTracker {
    val TAG = CommonHelper.decodeString("", "")
    var openAdRequest: PendingAction? = null
    var openAdShown: Boolean = false
    val resumeRunnable = TaskRunnable2(7)
    /**
     * Returns true only when the tracked current activity is a LifecycleOwner at least RESUMED and
     * is neither a WelcomeActivity nor an AdActivity. A null activity or one that is not a
     * LifecycleOwner gives false.
     */
    fun isAppInForeground(): Boolean {
        val top = AppLifecycleTracker.currentActivity
        val isResumed =
            top is LifecycleOwner && top.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        PermissionFlowLogger.d(TAG, "isForeground=$isResumed top=${top?.javaClass?.simpleName ?: CommonHelper.decodeString("", "")}")

        if (isResumed) {
            val current = AppLifecycleTracker.currentActivity
            val isAdPageTop = current is WelcomeActivity || current is AdActivity
            if (isAdPageTop) {
                PermissionFlowLogger.d(TAG, "isAdPageForeground=true top=${current?.javaClass?.simpleName ?: CommonHelper.decodeString("", "")}")
            }
            return !isAdPageTop
        }
        // Reached only when isResumed is false, so this always returns false.
        return isResumed
    }

    // Wraps the level and message in a pending action and posts it to the main thread.
    fun logToMainThread(level: Int, message: String) {
        val action = PendingAction(level, 6, message)
        MainHandler.get().post(ArrangeCommandRunnable(action, 13))
    }
}
