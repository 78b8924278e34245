/*
 * Handles the delete dialog for an added image. Confirming cancels the added image, calls
 * setBusy(false) and logs an event. While a stored flag is unset, it also shows the satisfied
 * popup once and marks ads disabled. If the dialog is dismissed without a confirm, busy is set
 * back to true.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import preferences.PreferenceStore

class DeleteConfirmListener(
    val dialog: DeleteDialog,
    val coordinator: EditOperateCoordinator,
) : DeleteDialog.ActionCallback {

    /**
     * Set before dismiss(), so onDismissed sees the confirm whenever it runs.
     */
    var confirmed = false

    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onConfirm() {
        confirmed = true
        dialog.dismiss()
        coordinator.setBusy(false)
        val activity = coordinator.activity
        activity.addImageHelper.cancel()
        AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
        // The stored flag makes the popup one-time: after put stores true, later confirms skip the
        // popup and the ad flag.
        if (!PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), false)) {
            PreferenceStore.put(true, CommonHelper.decodeString("", ""))
            AnalyticsLogger.logAddFeedback(CommonHelper.decodeString("", ""))
            activity.satisfiedPopupLazy.value.show()
            activity.adDisabled = true
        }
    }

    override fun onDismissed() {
        if (!confirmed) {
            coordinator.setBusy(true)
        }
    }
}
