/*
 * Refreshes only the adjust helper's brightness, leaving the rest of the panel state unchanged.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

fun EditOperateCoordinator.refreshAdjustBrightness() {
    activity.adjustHelper.refreshBrightness()
}
