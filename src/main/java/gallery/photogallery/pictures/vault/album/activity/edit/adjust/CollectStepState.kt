/*
 * Handles each undo/redo state by logging it and setting flags when undo or redo first becomes
 * available. It then sets the visibility, enabled state and opacity of the compare, undo and redo
 * buttons.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.step.StepState

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible

/**
 * 根据撤销/重做状态刷新按钮显示。
 */
internal suspend fun HslHelper.collectStepState(state: StepState) {
    GLog.logMessage(
        CommonHelper.decodeString("", ""),
        "hsl hslStepState collectLatest:undo enable = ${state.undo},redo enable = ${state.redo}"
    )

    // Reading the button's enabled state before the later lines overwrite it catches only the
    // disabled-to-enabled change, so the flags and events fire once per change.
    if (state.undo && hslPanelBinding.ivUndo.isEnabled.not()) {
        isDirty = true
        logEvent(CommonHelper.decodeString("", ""))
        isLocked = true
        logEvent(CommonHelper.decodeString("", ""))
    }

    if (state.redo && hslPanelBinding.ivRedo.isEnabled.not()) {
        isSelecting = true
        logEvent(CommonHelper.decodeString("", ""))
    }

    // The compare button is tied to undo alone, since comparing needs an applied step.
    hslPanelBinding.ivCompare.setVisibleOrInvisible(state.undo)
    hslPanelBinding.ivRedo.isEnabled = state.redo
    hslPanelBinding.ivUndo.isEnabled = state.undo

    // A disabled button is drawn at half opacity.
    hslPanelBinding.ivRedo.alpha = if (state.redo) 1f else 0.5f
    hslPanelBinding.ivUndo.alpha = if (state.undo) 1f else 0.5f

    // If neither step is available, all three buttons are hidden.
    if (state.redo || state.undo) {
        hslPanelBinding.ivRedo.setVisible()
        hslPanelBinding.ivUndo.setVisible()
    } else {
        hslPanelBinding.ivRedo.setInvisible()
        hslPanelBinding.ivUndo.setInvisible()
        hslPanelBinding.ivCompare.setInvisible()
    }
}
