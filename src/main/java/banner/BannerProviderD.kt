/*
 * Sets up the banner for the detail screens as an ad controller. The banner_detail_show switch
 * decides whether it is enabled, and a DetailBannerSource built with this controller makes the ad
 * for an activity.
 */
package banner

import android.app.Activity
import app.ads.banner.DetailBannerSource
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** A second banner placement of the detail screens. */
object BannerProviderD : AdController() {
    override fun isAdEnabled() = AdConfig.isSwitchEnabled("banner_detail_show")
    override fun createAd(activity: Activity): AdManager = DetailBannerSource(activity, this, 1)
}
