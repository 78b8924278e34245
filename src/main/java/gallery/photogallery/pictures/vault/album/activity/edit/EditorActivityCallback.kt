/*
 * Lets the editor activity act as an unlock condition that is enabled exactly while
 * activity.hasPendingResult is true, and as a selection callback that hands every result, whatever
 * its resultCode, to operateCoordinator.applyResult.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import result.SelectionCallback
import result.SelectionResult

class EditorActivityCallback(val activity: EditorActivity) : PrivateUnlockComponent.UnlockCondition, SelectionCallback {

    override fun isUnlockEnabled(): Boolean = activity.hasPendingResult

    override fun onResult(value: Any) {
        val result = value as SelectionResult
        activity.operateCoordinator.applyResult(result)
    }
}
