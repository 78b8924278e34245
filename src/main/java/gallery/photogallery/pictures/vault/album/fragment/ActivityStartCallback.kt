/*
 * One-shot lifecycle listener that hands the first activity to start after registration to the
 * stored action; every other lifecycle event is ignored.
 */
package gallery.photogallery.pictures.vault.album.fragment

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityStartCallback(private val application: Application, private val callback: ActivityHelper.ActivityAction) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Unregistering before the call keeps the action to a single run even if it throws or
        // starts further activities; its exceptions are swallowed.
        application.unregisterActivityLifecycleCallbacks(this)
        try {
            callback.onActivityReady(activity)
        } catch (_: Exception) {
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
