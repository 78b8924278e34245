/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels created through it share the
 * activity's scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    val thisViewModels: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
