/*
 * Reacts to subscription state: a subscribed user gets the ad container hidden, anyone else gets
 * it shown with a native banner.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.flow.FlowCollector

class NativeBannerCollector(private val activity: EditorActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.hideAdContainer(true)
        } else {
            val adContainer = activity.binding.adContainer
            // The container is made visible before the banner is shown into it.
            adContainer.setVisibleOrGone(true)
            activity.showNativeBanner()
        }
    }
}
