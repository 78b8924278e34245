package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.lifecycle.lifecycleScope
import app.base.ToggleListener
import kotlinx.coroutines.launch

/** Answers the sdcard permission sheet of the editor's save: once the permission is granted, the photo is saved. */
class SdcardAccessCallback(private val activity: EditorActivity) : ToggleListener {
    override fun onToggled(toggled: Boolean) {
        if (toggled) {
            activity.lifecycleScope.launch { activity.saveImg() }
        }
    }
}
