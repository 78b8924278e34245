package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.step.EditType
import me.selnotec.imaging.core.IMGText

/** A text on the photo was tapped: the text tool opens on it. */
class TextEditClickAction(private val coordinator: EditOperateCoordinator, private val kind: Int) : (IMGText) -> Unit {
    override fun invoke(text: IMGText) {
        coordinator.launchTask { coordinator.clickTextEdit(false) }
    }
}

/** The text tool started or stopped editing. */
class TextEditStateAction(private val coordinator: EditOperateCoordinator, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(editing: Boolean) {
        coordinator.setEditing(editing)
    }
}

/** A text changed: the apply button and undo/redo follow. */
class TextEditChangeAction(private val coordinator: EditOperateCoordinator, private val kind: Int) : () -> Unit {
    override fun invoke() {
        coordinator.onEditStateChanged()
    }
}

/** The text tool is done: its texts are applied as a TEXT step. */
class TextEditFinishAction(private val coordinator: EditOperateCoordinator, private val kind: Int) : () -> Unit {
    override fun invoke() {
        coordinator.launchTask { coordinator.applyEdit(EditType.TEXT) }
    }
}
