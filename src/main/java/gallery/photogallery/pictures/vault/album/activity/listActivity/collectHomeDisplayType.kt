/*
 * Follows DisplayTypeStore.displayTypeState and reapplies the span-animation setting for every
 * emitted type; collectLatest cancels an unfinished pass when a newer value arrives.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import com.elnerex.spananimation.SpanAnimationController
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import kotlinx.coroutines.flow.collectLatest

suspend fun collectHomeDisplayType(
    controller: SpanAnimationController
) {
    DisplayTypeStore.displayTypeState.collectLatest { type ->
        collectDisplayType(controller, type)
    }
}
