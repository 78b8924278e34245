/*
 * Supplies ViewModel creation extras: the optional producer's result when it yields one, otherwise
 * the activity's default extras.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    public override operator fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        var result: androidx.lifecycle.viewmodel.CreationExtras? = null
        if (extrasProducer != null) {
            result = extrasProducer.invoke()
        }
        // A missing producer and a producer returning null both fall back.
        return if (result != null) result else activity.defaultViewModelCreationExtras
    }
}
