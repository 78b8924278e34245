/*
 * Delegates to isExitsParentPath, so this check also runs on IO.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun AddImageRVHelper.isStickerPathExists(lastFocusStickerOriginImgPath: String): Boolean {
    return isExitsParentPath(lastFocusStickerOriginImgPath)
}
