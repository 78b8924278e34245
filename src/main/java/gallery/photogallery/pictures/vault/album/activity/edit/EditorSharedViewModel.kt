/*
 * Holds an insertion-ordered key-value map and an optional crop filter as view model state tied to
 * the application.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.crop.CropFilter

class EditorSharedViewModel(application: Application) : AndroidViewModel(application) {
    val entries: LinkedHashMap<Any, Any> = LinkedHashMap()
    var processor: CropFilter? = null
}
