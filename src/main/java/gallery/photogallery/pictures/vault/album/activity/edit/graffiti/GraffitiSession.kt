package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.content.Context
import gallery.photogallery.pictures.vault.album.databinding.EditorGraffitiPanelBinding

/**
 * The graffiti panel while it is open: whether its first-use tip was shown and whether a colour
 * is being picked from the photo, which the next touch on the screen cancels.
 */
class GraffitiSession(val context: Context, val binding: EditorGraffitiPanelBinding) {
    var shown = false
    var isPickingColor = false

    fun cancelColorPick() {
        isPickingColor = false
    }

    fun close() {
        isPickingColor = false
        shown = false
    }
}
