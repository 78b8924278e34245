package ads.preinstall

import android.view.ViewGroup
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController

/**
 * A banner placement of the pre-installed build: one screen's native banner (see the MixBanners).
 * The screens reach the placement object under a few names (instance, bannerAd, banner).
 */
abstract class PreInstallBannerAd : AdController() {

    override fun isAdEnabled(): Boolean = AdConfig.isAdEnabled()

    val bannerAd: PreInstallBannerAd get() = this
    val banner: PreInstallBannerAd get() = this

    fun showBanner(parent: ViewGroup?) = showAd(parent)
}
