/*
 * Replaces editBitmap with the bitmap loaded from the original image.
 */
package com.lanbetec.photoeditor

internal suspend fun RealPhotoEditor.setEditTypeBitmap() {
    editBitmap = loadEditBitmap(useOriginal = true)
}
