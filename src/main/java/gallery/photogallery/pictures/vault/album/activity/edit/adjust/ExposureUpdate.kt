/*
 * Applies an exposure slider value to the fix range found by 0L, adding that range at the
 * preview's max size when it is missing. It then refreshes the adjust editor and records history
 * only if forceApply is set.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

suspend fun FixRangeRVHelper.exposureUpdate(progress: Int, forceApply: Boolean) {
    val cacheInfo = editorSession.getPhotoEditor()
    val initial = seekValue
    val partManager = cacheInfo.getPartAdjustManager()
    var fixRange = partManager.findFixRange(0L)
    if (fixRange == null) {
        fixRange = partManager.addFixRange(partManager.getPreviewMaxSize(), 0L)
    }
    fixRange?.let { range ->
        partManager.setAdjustValue(progress, AdjustOptionType.EXPOSURE)
        // The range keeps both seekValue as the exposure value and the integer progress, plus a
        // timestamp of this change.
        range.setExposure(initial)
        range.setExposureProgress(progress)
        range.setUpdateTime(System.currentTimeMillis())
        partManager.adjustEditor?.refresh()
    }
    if (forceApply) recordHistory()
}
