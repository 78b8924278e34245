/*
 * Runs display-type collection only while the owner is at least STARTED, restarting it after each
 * stop; the call suspends until the owner is destroyed.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.elnerex.spananimation.SpanAnimationController

suspend fun LifecycleOwner.collectForHome(
    controller: SpanAnimationController
) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectHomeDisplayType(controller)
    }
}
