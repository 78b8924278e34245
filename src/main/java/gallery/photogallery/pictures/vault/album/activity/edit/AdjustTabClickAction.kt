/*
 * Opens the adjust tool when its tab is tapped. It logs analytics, switches into adjust mode if no
 * edit type is active, shows the adjust panel and wires its confirm and cancel buttons. It then
 * sets the composite editor to ADJUST, calls clearPanels and refreshes the adjust list. Any
 * exception is printed and swallowed, so steps that already ran stay in effect.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import preferences.PreferenceStore

internal suspend fun EditOperateCoordinator.runAdjustTabClick() {
    try {
        if (activity.fromExternal) {
            AnalyticsLogger.logClgResultEdit(CommonHelper.decodeString("", ""))
        }
        // A preference is stored and the mode switched only when no edit type is active. Otherwise
        // the current type stays as it is.
        if (activity.editType == EditType.NONE) {
            PreferenceStore.put(FeedbackUtils.getVersionLabel(activity), CommonHelper.decodeString("", ""))
            switchEditType(EditType.ADJUST)
        }
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
        AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
        val adjustPanelBinding = activity.adjustPanelBinding
        showAdjustPanel(adjustPanelBinding, PanelEnableAction(this, 2), EditorSupplier(this, 2))
        // The panel's tick keeps the adjusted photo as a step, its cross puts the photo back.
        adjustPanelBinding.layoutBottom.ivConfirm.setOnClickListenerInCoroutine(activity.lifecycleScope) { onEditApply(EditType.ADJUST) }
        adjustPanelBinding.layoutBottom.ivCancel.setOnClickListenerInCoroutine(activity.lifecycleScope) { cancelOperation() }
        (activity.getPhotoEditor() as CompositePhotoEditor).setEditType(EditType.ADJUST, null)
        clearPanels()
        // The list is set up before the adapter is told its data changed.
        activity.adjustHelper.initRv()
        activity.adjustHelper.notifyAdapterChanged()
        activity.addImageHelper.hideImageView()
    } catch (e: Exception) {
        // Errors are only printed, and the caller sees a normal return.
        e.printStackTrace()
    }
}
