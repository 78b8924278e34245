/*
 * Supplies the CreationExtras for a ViewModel lookup: the given producer's result when one was
 * passed, and otherwise the activity's default extras.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val thisViewModels: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The property is copied to a local so the null check smart-casts it.
        val extrasProducer = extrasProducer
        return if (extrasProducer != null) {
            extrasProducer()
        } else {
            thisViewModels.defaultViewModelCreationExtras
        }
    }
}
