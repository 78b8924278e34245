/*
 * Passes the given panel view unchanged to recyclePanel, adding no logic of its own.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.view.View

internal suspend fun EditOperateCoordinator.recyclePanelAfterCancel3(panel: View) { recyclePanel(panel) }
