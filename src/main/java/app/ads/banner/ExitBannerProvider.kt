package app.ads.banner

import android.app.Activity
import app.ads.BackAdManager
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The exit screen's native ad placement, loaded like the back-press ad. */
object ExitBannerProvider : AdController() {
    override fun isAdEnabled() = AdConfig.isAdEnabled()
    override fun createAd(activity: Activity): AdManager = BackAdManager(activity, this)
}
