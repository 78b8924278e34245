/*
 * Runs the task that ActivityStateTracker holds when an activity resumes; all other lifecycle
 * callbacks do nothing.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Runs the task [ActivityStateTracker] keeps once an activity resumes and may show it. */
class ActivityStateCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        // If the app is not in the foreground, the task stays held for a later resume.
        val task = ActivityStateTracker.pendingTask ?: return
        if (ActivityStateTracker.canShowNow()) {
            // Cleared before running, so the task runs only once.
            ActivityStateTracker.pendingTask = null
            task.run()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
