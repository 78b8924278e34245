/*
 * Supplies the vault-list placement, whose createAd builds a new PrivateListBanner for the
 * activity it is given.
 */
package ads.preinstall

import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner.PrivateListBanner
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner of the vault's file list. */
object PreInstallBannerAdH : PreInstallBannerAd() {
    override fun createAd(activity: Activity): AdManager = PrivateListBanner(activity)
}
