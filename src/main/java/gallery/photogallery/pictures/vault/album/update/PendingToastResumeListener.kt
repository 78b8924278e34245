/*
 * Runs failure toasts that UpgradeHelper.toastFailMsg queued while an excluded screen was in
 * front, once a regular activity resumes.
 */
package gallery.photogallery.pictures.vault.album.update

import android.app.Activity
import app.logging.Logger2
import com.ga.editor.basecommon.mvpvm.ActivityLifecycleObserver
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class PendingToastResumeListener : ActivityLifecycleObserver() {
    override fun onActivityResumed(activity: Activity) {
        // Ad, welcome and splash screens leave the queue untouched, so the toast waits for another
        // screen; each resume runs at most one task.
        if (UpgradeHelper.isExcludedActivity(activity)) {
            return
        }

        if (UpgradeHelper.pendingToasts.isNotEmpty()) {
            Logger2.errorTag(
                CommonHelper.decodeString("", ""),
                "Executing pending toast task on " + activity.javaClass.getSimpleName()
            )
            val task: Runnable? =
                if (UpgradeHelper.pendingToasts.isEmpty()) null else UpgradeHelper.pendingToasts.removeFirst()
            task?.run()
        }
    }
}
