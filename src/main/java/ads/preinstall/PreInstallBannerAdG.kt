package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.MemorySelectPicMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the memory (story) picture picker. */
object PreInstallBannerAdG : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = MemorySelectPicMixBanner(activity)
}
