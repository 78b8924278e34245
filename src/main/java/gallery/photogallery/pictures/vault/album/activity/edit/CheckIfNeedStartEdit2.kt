/*
 * Sets editing to true before running the cutout tab click block.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun EditOperateCoordinator.checkIfNeedStartEdit2() { setEditing(true); cutoutTabClickBlock() }
