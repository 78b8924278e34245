/*
 * Resets the controller, then the helper state, brightness and selection (to 3), and notifies the
 * adapter last.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

fun EditOperateCoordinator.resetAdjustPanel() {
    controller().reset()
    activity.adjustHelper.resetState()
    activity.adjustHelper.refreshBrightness()
    activity.adjustHelper.resetSelection(3)
    activity.adjustHelper.notifyAdapterChanged()
}
