/*
 * Fades the GPU image view and swaps the preview image to match.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

suspend fun FixRangeRVHelper.alphaGpuViewUpdate(alpha: Float) {
    val adjustView = activityBinding.compositeEditView.adjustPreview ?: return
    val cachedBitmap = previewBitmap
    adjustView.getGpuImageView().alpha = alpha
    // Alpha 0 shows the original preview bitmap, and any other alpha shows the adjust view's
    // cached bitmap. A null bitmap leaves the current image in place.
    if (alpha == 0f) {
        if (cachedBitmap != null) adjustView.getPreviewImageView().setImage(cachedBitmap)
    } else {
        val adjustedBitmap = adjustView.getCachedBitmap()
        if (adjustedBitmap != null) {
            adjustView.getPreviewImageView().setImage(adjustedBitmap)
        }
    }
}
