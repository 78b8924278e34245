/*
 * Supplies the vault picture-picker placement, whose createAd builds a new
 * PrivateSelectPicMixBanner for the activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.PrivateSelectPicMixBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the vault's picture picker. */
object PreInstallBannerAdI : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = PrivateSelectPicMixBanner(activity)
}
