package gallery.photogallery.pictures.vault.album.activity.edit

import app.base.ToggleListener

class SaveImageCallback(private val activity: EditorActivity) : ToggleListener {
    override fun onToggled(isToggled: Boolean) {
    }

    override fun reset() {
        EditorActivity.getActivityBinding(this.activity)
            .subtitleText.isEnabled = true
    }
}
