/*
 * A Runnable that does one of two home-screen actions, chosen by action. When action is 0, it
 * shows the first lock dialog with the pending lock source. Any other value works only while the
 * helper's activity is alive: then it may dismiss the upgrade dialog and switch to page 3.
 */
package gallery.photogallery.pictures.vault.album.helper

import com.google.android.gms.ads.AdActivity
import gallery.photogallery.pictures.vault.album.activity.welcome.WelcomeActivity
import gallery.photogallery.pictures.vault.album.utils.LockDialogUtils
import app.lifecycle.AppLifecycleTracker

class HomeDialogRunnable(
    private val helper: HomeDialogHelper,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> LockDialogUtils.showFirstLockDialog(helper.activity, LockDialogUtils.pendingLockSource)
            else -> {
                val activity = helper.activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                val current = AppLifecycleTracker.currentActivity
                // Acts only when some other activity is in front and it is neither an ad nor the
                // welcome screen. A null current activity, or the helper's own activity, leaves
                // the dialog in place.
                if (current != null && current !is AdActivity && current !is WelcomeActivity && current != activity) {
                    helper.upgradeDialog?.dismiss()
                    helper.setCurrentPage(3)
                }
            }
        }
    }
}
