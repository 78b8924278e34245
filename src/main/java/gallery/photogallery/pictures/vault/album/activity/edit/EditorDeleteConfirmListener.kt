/*
 * Handles a dialog whose confirm button resets the editor through the Resettable service of the
 * RealPhotoEditor. resultHandled records that confirm ran; until then, a back press disables touch
 * on the operate coordinator.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.RealPhotoEditor
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import callback.Resettable

class EditorDeleteConfirmListener(
    private val dialog: DeleteDialog,
    private val activity: EditorActivity,
) : DeleteDialog.ActionCallback {
    var resultHandled: Boolean = false

    override fun onShow() {
    }

    override fun onBack() {
        if (!resultHandled) {
            activity.operateCoordinator.isDisableTouch = true
        }
    }

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        // Set first, so onBack after confirming leaves touch as it is.
        resultHandled = true
        ((activity.photoEditor as RealPhotoEditor).services.get(Resettable::class.java) as Resettable).reset()
        dialog.dismiss()
    }
}
