/*
 * A click callback that launches the suspend block in the given lifecycle scope on each click; a
 * null scope makes clicks do nothing.
 */
package gallery.photogallery.pictures.vault.album.utils

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch

class OnClickInCoroutineListener(private val scope: LifecycleCoroutineScope?, private val block: suspend  ()-> Unit):(View)-> Unit {
    override fun invoke(view: View) {
        scope?.launch {
            block()
        }
    }
}
