/*
 * When a tap starts, the image view's draw type is 1 and no setup is running, this clears pending
 * state, awaits pending operations, then opens the add-image panel and applies compose editing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

internal suspend fun AddImageRVHelper.handleTapState(tapping: Boolean) {
    if (!tapping) return
    if (editorBinding.compositeEditView.iMGView.drawType != 1) return
    CommonHelper.decodeString("", "")
    CommonHelper.decodeString("", "")
    if (isPanelBusy) return
    // The flag is set before the first suspension, so a repeated tap during setup returns at the
    // check above.
    isPanelBusy = true
    pendingIds.clear()
    editorBinding.compositeEditView.compositeImageGroup.reset()
    imageManager.resetTapLayer()
    activity.operateCoordinator.awaitPendingOperations()
    AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
    CommonHelper.decodeString("", "")
    CommonHelper.decodeString("", "")
    showAddImagePanel()
    initStateListeners()
    // The tab is selected only while the view holds fewer compose stickers than the activity's
    // count.
    refreshItemSelection(selectTab = editorBinding.compositeEditView.composeImageStickerCount < activity.composeStickerCount, forceRefresh = true)
    CommonHelper.decodeString("", "")
    CommonHelper.decodeString("", "")
    editController.installAndApply(EditType.COMPOSE, null)
    CommonHelper.decodeString("", "")
    CommonHelper.decodeString("", "")
}
