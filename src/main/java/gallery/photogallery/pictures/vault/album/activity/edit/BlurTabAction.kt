package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType

class BlurTabAction(private val coordinator: EditOperateCoordinator) {
    suspend fun run() {
        coordinator.runWithBinding(
            coordinator.activity.blurViewBinding,
            CoordinatorAction(coordinator, 2),
            CoordinatorCallback(coordinator, 3),
        )
        val blurImgHelper = coordinator.activity.blurImgHelper
        val selectedIndex = blurImgHelper.photoEditor.getSelectedIndex()
        blurImgHelper.seekBar.setProgress(selectedIndex)
        blurImgHelper.stateFlow.value = selectedIndex != 0
        blurImgHelper.applyBlur(selectedIndex, true)
        (coordinator.activity.photoEditor as CompositePhotoEditor).setEditType(EditType.BLUR, null)
    }
}
