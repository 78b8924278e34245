/*
 * Sets editing to true first, then runs the crop tab click.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal suspend fun EditOperateCoordinator.checkIfNeedStartEdit1() { setEditing(true); cropTabClick() }
