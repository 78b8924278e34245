/*
 * Re-lays out the panels for the editor's current edit type by passing it, with the given index,
 * to updatePanels.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.viewbinding.ViewBinding
import com.lanbetec.photoeditor.RealPhotoEditor

internal suspend fun EditOperateCoordinator.refreshPanel(
    panels: List<ViewBinding>,
    currentPanelIndex: Int,
) {
    updatePanels((activity.photoEditor as RealPhotoEditor).editType, panels, currentPanelIndex, true)
}
