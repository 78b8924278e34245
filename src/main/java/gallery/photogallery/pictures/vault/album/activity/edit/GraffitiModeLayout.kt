/*
 * Leaves the graffiti panel by passing its root view to cancelEdit.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding

internal suspend fun EditOperateCoordinator.bindGraffitiLayout(bind: EditorGraffitiPanelBinding) {
    cancelEdit(bind.root)
}
