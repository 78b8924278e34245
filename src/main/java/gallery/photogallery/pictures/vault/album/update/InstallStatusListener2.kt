/*
 * Logs each install status it receives and, once the update has finished downloading, shows the
 * update notification through BadgeNotifier; a null info is only logged.
 */
package gallery.photogallery.pictures.vault.album.update

import android.content.ContextWrapper
import app.base.BaseApplication
import app.lifecycle.AppLifecycleTracker
import app.util5.UpgradeInfo
import app.logging.Logger2
import com.zaldadex.upgradelib.InstallStatusListener
import com.google.android.play.core.install.model.InstallStatus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class InstallStatusListener2 : InstallStatusListener {
    override fun onInstallStatus(info: UpgradeInfo?) {
        Logger2.errorTag(
            CommonHelper.decodeString("", ""),
            "installStatus: " + (if (info == null) null else info.installStatus)
        )
        if (info != null) {
            if (info.installStatus == InstallStatus.DOWNLOADED) {
                // The resumed activity is preferred as context; with no tracked activity the
                // application instance is used instead.
                val context: ContextWrapper =
                    (AppLifecycleTracker.currentActivity ?: BaseApplication.getInstance())!!
                BadgeNotifier.showNotification(context)
            }
        }
    }
}
