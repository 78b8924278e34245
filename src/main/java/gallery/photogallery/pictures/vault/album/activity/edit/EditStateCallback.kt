/*
 * Reacts to changes in sticker-frame visibility according to the editor's current edit type. In
 * the two compose modes it clears the add-image selection. With no active edit, it clears and
 * refreshes the add-image view when the frame is visible and otherwise resets the text manager.
 * Text and all other types do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import sticker.touch.StickerStateListener

class EditStateCallback(
    private val operateCoordinator: EditOperateCoordinator
) : StickerStateListener {
    override fun onStateChanged(stickerFrameVisible: Boolean) {
        val activity = operateCoordinator.activity

        // Throws ClassCastException if photoEditor is not a RealPhotoEditor.
        when ((activity.photoEditor as RealPhotoEditor).currentEditType) {
            EditType.COMPOSE , EditType.COMPOSE_ADJUST-> {
                activity.addImageManager.clearSelection()
                return
            }
            EditType.NONE -> {
                if (stickerFrameVisible) {
                    activity.run {
                        addImageManager.clearSelection()
                        addImageManager.refreshView()
                    }
                } else {
                    activity.textManager.reset()
                }
                return
            }
            EditType.TEXT-> {
                return
            }
            else -> {return}
        }
    }
}
