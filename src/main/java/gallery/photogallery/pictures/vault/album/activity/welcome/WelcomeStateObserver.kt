/*
 * Observer that forwards each value to a WelcomeLambda, which acts only on its captured
 * references.
 */
package gallery.photogallery.pictures.vault.album.activity.welcome

import androidx.lifecycle.Observer

class WelcomeStateObserver<T>(
    val handler: WelcomeLambda,
) : Observer<T> {

    override fun onChanged(value: T) {
        handler.invoke(value)
    }
}
