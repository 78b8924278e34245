/*
 * Enables or disables the controller's span animation according to
 * DisplayTypeStore.isAllFileDisplay(), called for each display type the home collector receives.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity

import com.elnerex.spananimation.SpanAnimationController
import gallery.photogallery.pictures.vault.album.base.DisplayTypeStore
import gallery.photogallery.pictures.vault.album.base.EnumDisplayType

internal suspend fun collectDisplayType(
    controller: SpanAnimationController,
    type: EnumDisplayType
) {
    controller.setAnimationEnabled(
        DisplayTypeStore.isAllFileDisplay()
    )
}
