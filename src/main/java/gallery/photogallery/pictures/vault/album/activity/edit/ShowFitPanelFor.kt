/*
 * Shows the fit panel for the root view of the binding.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.databinding.LayoutEditFitBinding

internal suspend fun EditOperateCoordinator.showFitPanel(binding: LayoutEditFitBinding) {
    showFitPanelFor(binding.root)
}
