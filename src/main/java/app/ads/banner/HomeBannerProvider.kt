/*
 * Controls the banner that needs both the "banner_ad_home_show" switch and
 * RemoteConfig.canShowAds(). Each call to createAd returns a new HomeBannerSource with id 0.
 */
package app.ads.banner

import android.app.Activity
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.util4.RemoteConfig

object HomeBannerProvider : AdController() {
    override fun createAd(activity: Activity): AdManager {
        CommonHelper.decodeString("", "")
        return HomeBannerSource(activity, this, 0)
    }
    /**
     * Because && short-circuits, canShowAds is not consulted while the switch is off.
     */
    override fun isAdEnabled() = AdConfig.isSwitchEnabled("banner_ad_home_show") && RemoteConfig.canShowAds()
}
