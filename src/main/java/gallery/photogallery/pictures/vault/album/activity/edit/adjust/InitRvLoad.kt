/*
 * Starts the fix range panel: restores the preview bitmap, shows the second panel, then hands
 * every step history state to handleStepState.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.graphics.Bitmap
import app.adjust.history.AdjustBase
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.StepState
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import photoeditor.adjust.state.AdjustHistory

internal suspend fun FixRangeRVHelper.initRvLoad() {
    // A non-Bitmap result throws ClassCastException, while a null result stays null.
    previewBitmap = editorSession.restoreState() as Bitmap?
    showOrHideSecondPanel(binding, true)

    // A StateFlow never completes, so this suspends until cancelled, and collectLatest drops an
    // unfinished handler when a newer state arrives.
    editorSession.editor.editState.mutableState.asStateFlow().collectLatest(initRvCollector())
}

/** The fix range history (its undo / redo state lights the panel's arrows). */
internal val RealPhotoEditor.editState: AdjustHistory get() = propertyMap.stepHistory
internal val AdjustBase<*>.mutableState get() = state

internal fun FixRangeRVHelper.initRvCollector(): suspend (StepState) -> Unit = { handleStepState(it) }
