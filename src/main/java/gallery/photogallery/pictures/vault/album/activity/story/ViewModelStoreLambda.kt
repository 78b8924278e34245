/*
 * Returns the activity's ViewModelStore on each call, so view models obtained through it live in
 * that activity's store.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    public override operator fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
