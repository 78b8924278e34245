/*
 * Runs the crop tab click without setting editing first, unlike checkIfNeedStartEdit1.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun EditOperateCoordinator.checkIfNeedStartEdit4() { cropTabClick() }
