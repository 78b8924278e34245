package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.matting.cutout.Status

/**
 * 根据抠图进度启用或禁用面板操作。
 *
 * @param status 当前状态。
 */
internal suspend fun HslHelper.collectStatus(status: Status) {
    val isInProgress = status == Status.IN_PROGRESS
    //disable the controls while matting is in progress
    hslPanelBinding.optionArea.isEnabled = !isInProgress
    hslPanelBinding.optionTabs.isEnabled = !isInProgress
    hslPanelBinding.optionList.isEnabled = !isInProgress
}
