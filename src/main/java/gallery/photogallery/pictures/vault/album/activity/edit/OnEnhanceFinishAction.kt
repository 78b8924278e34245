/*
 * Stores the chosen enhance position as the manager's active type, then refreshes the real photo
 * editor so the preview is redrawn with it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceManager

class OnEnhanceFinishAction(
    private val manager: EnhanceManager,
    private val position: Int,
    private val coordinator: EditOperateCoordinator
) {
    suspend operator fun invoke() {
        manager.activeType = position
        (coordinator.activity.photoEditor as RealPhotoEditor).refresh()
    }
}
