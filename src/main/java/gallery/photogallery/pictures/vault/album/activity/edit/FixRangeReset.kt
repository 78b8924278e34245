package gallery.photogallery.pictures.vault.album.activity.edit

internal fun EditOperateCoordinator.resetFixRange() {
    activity.getAdjustHelper().setPanelEnabled(true)
    fixRangeHelper?.apply()
    activity.getAdjustHelper().resetAll()
    AdjustRVHelper.refreshBrightness(activity.getAdjustHelper())
    AdjustRVHelper.resetSelection(activity.getAdjustHelper(), 3)
    activity.getAdjustHelper().notifyAdapterChanged()
}
