/*
 * Returns the activity's default ViewModelProvider factory on each call, serving where a function
 * producing a factory is expected.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    public override operator fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
