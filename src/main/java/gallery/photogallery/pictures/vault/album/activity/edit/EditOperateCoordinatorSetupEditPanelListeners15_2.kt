/*
 * Shows the count label when z is true and otherwise hides it with setVisibleOrGone.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone

fun EditOperateCoordinator.applyTouchVisibility(z: Boolean) {
    activity.binding.countLabel.setVisibleOrGone(z)
}
