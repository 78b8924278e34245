/*
 * Turns seekValue, read as a percentage, into a scope size on the fix range found by 0L. It then
 * pushes that size to the scale image view, redraws, and refreshes the editor, recording history
 * only if forceApply is set.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

suspend fun FixRangeRVHelper.seekBarScopeUpdate(forceApply: Boolean) {
    val cacheInfo = editorSession.getPhotoEditor()
    val currentProgress = seekValue.toInt()
    val partManager = cacheInfo.getPartAdjustManager()
    val editorView = partManager.editorView
    val adjustPreview = editorView.adjustPreview
    val cropShape = adjustPreview?.scaleImageView
    val shapes = cropShape?.getShapes()
    // Nothing to update while no shape is drawn.
    if (adjustPreview == null || cropShape == null || shapes == null || shapes.size != 0) {
        var fixRange = partManager.findFixRange(0L)
        if (fixRange == null) {
            fixRange = partManager.addFixRange(partManager.getPreviewMaxSize(), 0L)
        }
        fixRange?.setFixRangeProgress(currentProgress)
        val previewMaxSize = partManager.getPreviewMaxSize()
        // The size is half the preview max size scaled by the percent. For example, max size 1000
        // and progress 40 give 1000 * 0.5 * 40 / 100 = 200.
        fixRange?.setFixRange((previewMaxSize * 0.5 * currentProgress / 100).toFloat())
        partManager.currentValues?.setModified(true)
        val range = fixRange!!
        // The radius is min(1, 1/aspectRatio) times the stored progress/100 times 0.5. For
        // example, aspect ratio 2 and progress 40 give 0.5 * 0.4 * 0.5 = 0.1.
        range.setFixRadius(1f.coerceAtMost(1f / range.getAspectRatio()) * range.getFixRangeProgress() / 100f * 0.5f)

        editorView.adjustPreview?.scaleImageView?.setScopeRadius(range.getFixRange())
        partManager.setAdjustValue(currentProgress, AdjustOptionType.SCOPE)
        editorView.adjustPreview?.scaleImageView?.invalidate()
        partManager.adjustEditor?.refresh()
    }
    if (forceApply) recordHistory()
}
