/*
 * Tracks how long the splash activity is visible between onStart and onStop, adding each period to
 * the helper's total that onDestroy logs.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.splash

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class SplashAdLogicHelperAttachObserver(
    private val helper: SplashAdLogicHelper
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        helper.startTime = System.currentTimeMillis()
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // startTime is reset to 0 so that onDestroy does not count this period a second time.
        if (helper.startTime != 0L) {
            helper.totalDuration += System.currentTimeMillis() - helper.startTime
            helper.startTime = 0L
        }

        helper.splashSource = CommonHelper.decodeString("", "")
    }
}
