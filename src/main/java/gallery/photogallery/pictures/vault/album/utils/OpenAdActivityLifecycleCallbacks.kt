/*
 * Only the resume callback does any work; every other callback is empty. On each resume with a
 * pending openAdRequest, it asks AdController whether the open ad is allowed. It then replaces any
 * queued resume task with a fresh one, delayed 300 ms when allowed and run at once otherwise.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import appopen.ads.AppOpenAdManager
import com.ga.editor.basecommon.baseUtil.MainHandler
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import logging.PermissionFlowLogger

/**
 * Re-posts the resume task of [AppForegroundTracker] on the main thread whenever an activity
 * resumes while an open-ad request is pending.
 */
class OpenAdActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (AppForegroundTracker.openAdRequest == null) return
        // A failing check is logged and counted as allowed, so the 300 ms delay is used.
        val allowed = try {
            AdController.isAdAllowed(AppOpenAdManager)
        } catch (t: Throwable) {
            PermissionFlowLogger.w(AppForegroundTracker.TAG, "mayShowOpenAd check failed: ${t.message}")
            true
        }
        val delay = if (allowed) 300L else 0L
        // Removing before posting keeps at most one pending run, so several quick resumes collapse
        // into a single task timed from the last one.
        MainHandler.get().removeCallbacks(AppForegroundTracker.resumeRunnable)
        MainHandler.get().postDelayed(AppForegroundTracker.resumeRunnable, delay)
    }
}
