/*
 * Routes an image tap on the import screen. In request mode 18 it launches the activity's handler
 * in the lifecycle scope; otherwise it sends a selection action to the view model.
 */
package gallery.photogallery.pictures.vault.album.activity.importPic

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ImageClickHandler(private val activity: EditorImportPictureActivity) : (String, Int) -> Unit {

    /**
     * The type argument is never read; the view model's current showType is sent instead.
     */
    override fun invoke(path: String, type: Int) {
        if (activity.requestMode == 18) {
            activity.lifecycleScope.launch {
                activity.handleImageClick(path)
            }
        } else {
            activity.importViewModel.sendAction(SelectPicPathAction(path, activity.importViewModel.showType))
        }
    }

}
