package textedit

import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator

/** The text manager's link to the editor: a text step added or dropped refreshes undo/redo and the tool bar. */
class TextManagerCallback(private val coordinator: EditOperateCoordinator) {
    fun onTextStepChanged() {
        coordinator.onEditStateChanged()
    }
}
