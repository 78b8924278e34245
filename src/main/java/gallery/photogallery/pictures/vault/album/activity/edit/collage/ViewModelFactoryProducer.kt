/*
 * Supplies the activity's default ViewModelProvider.Factory each time it is invoked, as a plain
 * function object.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(val thisViewModels: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return thisViewModels.defaultViewModelProviderFactory
    }
}
