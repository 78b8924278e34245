/*
 * Lifecycle Observer that hands every changed value straight to the wrapped ChangeCallback and
 * does nothing else.
 */
package gallery.photogallery.pictures.vault.album.activity.welcome

import androidx.lifecycle.Observer
import callbacks.ChangeCallback

class CallbackObserver<T>(
    val handler: ChangeCallback,
) : Observer<T> {

    override fun onChanged(value: T) {
        handler.invoke(value)
    }
}
