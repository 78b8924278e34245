/*
 * Serves the editor activity in two roles. As a selection callback it launches launcherCoroutine
 * in the activity's lifecycleScope after an OK result, but only while the subscription status
 * reports subscribed. As a toggle listener it asks operateCoordinator to save the image with
 * saveImgCoroutine while the activity is alive.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.lifecycle.lifecycleScope
import app.base.ToggleListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import kotlinx.coroutines.launch
import result.SelectionCallback
import result.SelectionResult

class EditorResultCallback(val activity: EditorActivity) : SelectionCallback, ToggleListener {

    override fun onResult(value: Any) {
        val result = value as SelectionResult
        // Only an OK result (-1) is handled
        if (result.resultCode != -1) {
            return
        }

        if (SubscriptionManager.status.subscribed.value as Boolean) {
            activity.lifecycleScope.launch(block = launcherCoroutine(activity))
        }
    }

    override fun onToggled(enabled: Boolean) {
        if (!CompatUtil.isActivityAlive(activity)) {
            return
        }

        // The enabled flag is ignored, so toggling either way triggers a save.
        activity.operateCoordinator.saveImage(saveImgCoroutine(activity))
    }
}
