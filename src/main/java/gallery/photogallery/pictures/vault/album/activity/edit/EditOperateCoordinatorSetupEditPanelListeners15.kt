/*
 * Combines the controller's touch point and visibility flows, so each new pair updates the label
 * text and then its visibility.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

suspend fun EditOperateCoordinator.watchTouchState() {
    combine(controller().touchPoint, controller().touchVisible) { f, z -> formatTouchPoint(f, z) }.collectLatest { applyTouchVisibility(it) }
}
