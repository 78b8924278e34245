package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import app.adjust.history.FilterState
import app.depth.DepthCurveState
import app.depth.DepthStateHistory
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor

/** The curve panel's undo / redo step: the panel and the preview take [state]'s curves. */
internal fun CurveHelperInitStep(helper: CurveHelper, state: DepthCurveState): suspend () -> Unit = { helper.updateByStep(state) }

internal fun CurveHelperInitStep2(helper: CurveHelper, state: DepthCurveState) = CurveHelperInitStep(helper, state)

/**
 * The editor as the curve panel's undo / redo reads it: the tool being edited (its editType), the panel's
 * curve history and the adjust state the panel opened on.
 */
internal fun PhotoEditor.getCurrentStep(): RealPhotoEditor = getRealEditor()

internal val RealPhotoEditor.adjustHistory: DepthStateHistory get() = redoHistoryManager

internal fun RealPhotoEditor.originalHelper(): RealPhotoEditor = this

internal val RealPhotoEditor.depthState: FilterState? get() = getState().state
