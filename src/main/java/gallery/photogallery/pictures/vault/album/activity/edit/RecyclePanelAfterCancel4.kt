/*
 * Does the same as recyclePanelAfterCancel3, handing freshPanel unchanged to recyclePanel.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.View

internal suspend fun EditOperateCoordinator.recyclePanelAfterCancel4(freshPanel: View) { recyclePanel(freshPanel) }
