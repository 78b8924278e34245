/*
 * Toggle callback given to the SD-card sheet in saveImg: reset re-enables binding.subtitleText,
 * and toggling does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.base.ToggleListener

class SaveImageCallback(private val activity: EditorActivity) : ToggleListener {
    override fun onToggled(isToggled: Boolean) {
    }

    override fun reset() {
        this.activity.binding
            .subtitleText.isEnabled = true
    }
}
