/*
 * Opens the blur panel through the coordinator, then aligns the blur controls with the editor's
 * current selection and puts the composite editor into blur mode.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType

class BlurTabAction(private val coordinator: EditOperateCoordinator) {
    suspend fun run() {
        coordinator.runWithBinding(
            coordinator.activity.blurViewBinding,
            // The panel's buttons stay off while it opens; EditOperateActions 3 turns them on.
            { coordinator.activity.blurImgHelper.binding.bottomPanel.apply { applyButton.isEnabled = false; cancelButton.isEnabled = false } },
            { EditOperateActions(coordinator, 3).invoke() },
        )
        val blurImgHelper = coordinator.activity.blurImgHelper
        // The selected index is read once and reused, so the seek bar, the state flow and the
        // applied blur all agree; the flow is false only for index 0.
        val selectedIndex = blurImgHelper.photoEditor.getSelectedIndex()
        blurImgHelper.seekBar.setProgress(selectedIndex)
        blurImgHelper.stateFlow.value = selectedIndex != 0
        blurImgHelper.applyBlur(selectedIndex, true)
        (coordinator.activity.photoEditor as CompositePhotoEditor).setEditType(EditType.BLUR, null)
    }
}
