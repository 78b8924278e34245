/*
 * Hooks the app into UpgradeManager. createResult stores the app and registers an install listener
 * on the registrar, if one is returned. onResult adds UpgradeHelper's listener and, on the first
 * pass, registers a PendingToastResumeListener for activity lifecycle callbacks.
 */
package app.startup2

import android.content.Context
import app.logging.Logger2
import app.startup3.BaseStartupTask
import base.UnitValue
import com.zaldadex.upgradelib.UpgradeInstallListener
import com.zaldadex.upgradelib.UpgradeManager
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.update.PendingToastResumeListener
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper

class UpgradeInit(val app: MyApp) : BaseStartupTask<UnitValue>() {

    override fun createResult(context: Context): UnitValue {
        UpgradeManager.app = app
        val registrar = UpgradeManager.getRegistrar(app)
        // The safe call skips registration when getRegistrar returns null.
        registrar?.registerListener(UpgradeInstallListener())
        return UnitValue
    }

    override fun onResult(result: UnitValue) {
        val listener = UpgradeHelper.installListener
        val listeners = UpgradeManager.listeners
        // The contains check keeps the same listener from being added twice if onResult runs more
        // than once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // pendingUpgrade works as a once-only guard: this block sets it to true, so later passes
        // register no further lifecycle callbacks.
        if (!UpgradeHelper.pendingUpgrade) {
            app.registerActivityLifecycleCallbacks(
                PendingToastResumeListener()
            )
            UpgradeHelper.pendingUpgrade = true
            Logger2.errorTag(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
    }
}
