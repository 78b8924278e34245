package gallery.photogallery.pictures.vault.album.activity.edit

fun EditOperateCoordinator.resetAdjustPanel() {
    controller().reset()
    activity.adjustRVHelper.resetState()
    activity.adjustRVHelper.refreshBrightness()
    activity.adjustRVHelper.resetSelection(3)
    activity.adjustRVHelper.notifyAdapterChanged()
}
