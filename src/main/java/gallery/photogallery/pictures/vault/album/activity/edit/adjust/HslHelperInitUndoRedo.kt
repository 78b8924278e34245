package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HslHelper.initUndoRedo() {
    editor.viewModel().undoRedoManager.state.asStateFlow().collectLatest(initUndoRedoCollector(this))
}
