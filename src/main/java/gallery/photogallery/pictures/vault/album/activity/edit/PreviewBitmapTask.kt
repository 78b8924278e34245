/*
 * Thin suspend wrapper that asks loadPreviewBitmap for a bitmap at the requested target size.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun LookupInitHelper.previewBitmapTask(dstWidth: Int, dstHeight: Int) =
    loadPreviewBitmap(dstWidth, dstHeight)
