package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.adjust.history.HistoryManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.StepState
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HslHelper.initUndoRedo() {
    editor.viewModel().undoRedoManager.state.asStateFlow().collectLatest(initUndoRedoCollector(this))
}

/** Each undo / redo state lights the panel's arrows (collectStepState). */
internal fun initUndoRedoCollector(helper: HslHelper): suspend (StepState) -> Unit = { helper.collectStepState(it) }

/** The editor's side of the panel's undo / redo: its adjust history, where each finished HSL drag is a step. */
private fun PhotoEditor.viewModel(): RealPhotoEditor = getRealEditor()

private val RealPhotoEditor.undoRedoManager: HistoryManager get() = adjustState

private val HistoryManager.state get() = undoRedoState
