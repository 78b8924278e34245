/*
 * Re-enables the adjust panel, applies any fix-range helper, resets all values and brightness,
 * then redraws.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal fun EditOperateCoordinator.resetFixRange() {
    activity.adjustHelper.setPanelEnabled(true)
    fixRangeHelper?.apply()
    activity.adjustHelper.resetAll()
    activity.adjustHelper.refreshBrightness()
    activity.adjustHelper.resetSelection()
    activity.adjustHelper.notifyAdapterChanged()
}
