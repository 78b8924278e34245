/*
 * Sets editing to true and nothing else, without suspending or opening a tab.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

internal fun EditOperateCoordinator.checkIfNeedStartEdit3() { setEditing(true) }
