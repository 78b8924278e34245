/*
 * Builds an editor dependency on demand, chosen by selector: 0, 1 and 3 call the activity's create
 * methods, 2 fetches EditorSharedViewModel, and any other value builds a new DepthFunctionManager
 * for the activity.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import androidx.lifecycle.ViewModelProvider
import app.core.ViewModelStoreHolder
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager

class EditorLazyFactory(private val selector: Int, private val activity: EditorActivity) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (selector) {
            0 -> activity.createAdjustHelper2()
            1 -> activity.createBlurImgHelper()
            // The view model comes from the store in ViewModelStoreHolder, not from the activity,
            // so repeated calls against that store return the same instance.
            2 -> ViewModelProvider(ViewModelStoreHolder.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)).get(EditorSharedViewModel::class.java)
            3 -> activity.createAdjustHelper()
            else -> DepthFunctionManager(activity)
        }
    }
}
