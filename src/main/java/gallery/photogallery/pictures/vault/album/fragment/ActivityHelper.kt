/*
 * Runs an action at once if the given activity is neither finishing nor destroyed, else on
 * whichever activity the application starts next.
 */
package gallery.photogallery.pictures.vault.album.fragment

import android.app.Activity
import app.base.BaseApplication
import gallery.photogallery.pictures.vault.album.activity.MainActivity

object ActivityHelper {
    interface ActivityAction {
        fun onActivityReady(activity: Activity?)
    }

    fun runWhenActive(activity: MainActivity, action: ActivityAction) {
        val safeActivity = activity.takeIf { !it.isFinishing && !it.isDestroyed }
        if (safeActivity != null) {
            try {
                action.onActivityReady(safeActivity)
            } catch (_: Exception) {
            }
            return
        }

        // Without an application instance the action is dropped; on the deferred path it may
        // receive an activity other than the one passed in.
        val app = BaseApplication.getInstance() ?: return

        // Run the action once the next activity has started
        app.registerActivityLifecycleCallbacks(ActivityStartCallback(app, action))
    }
}
