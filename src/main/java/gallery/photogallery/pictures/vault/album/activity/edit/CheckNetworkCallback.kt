/*
 * Dialog callback for the coordinator: cancelling clears its cancelCallback, and confirming
 * launches checkAdjust as a suspend task.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import dialog.CancelCallback

class CheckNetworkCallback(
    val coordinator: EditOperateCoordinator
) : CancelCallback {
    override fun onCancel() {
        coordinator.cancelCallback = null
    }

    override fun onConfirmClick() {
        coordinator.launchSuspend {
            coordinator.checkAdjust()
        }
    }
}
