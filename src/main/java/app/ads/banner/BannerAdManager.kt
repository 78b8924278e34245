package app.ads.banner

import android.app.Activity
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdListener2

/** The photo editor's banner slot, served by the edit banner controller [EditShareBannerProvider]. */
class BannerAdManager private constructor(private val controller: AdController) {

    fun loadBanner(activity: Activity, listener: AdListener2?) = controller.loadAd(activity, listener)

    /** Shows the loaded banner in [container]. */
    fun attach(container: ViewGroup?) = controller.showAd(container)

    companion object {
        @JvmStatic
        val instance = BannerAdManager(EditShareBannerProvider)

        @JvmStatic
        fun unregisterListener(listener: AdListener2?) = EditShareBannerProvider.removeListener(listener)
    }
}
