/*
 * Controls the banner gated by the "banner_list_show" switch. Each call to createAd returns a new
 * ListBannerSource built with this controller and id 0.
 */
package app.ads.banner

import android.app.Activity
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object ListBannerProvider : AdController() {
    override fun isAdEnabled() = AdConfig.isSwitchEnabled("banner_list_show")
    override fun createAd(activity: Activity): AdManager {
        CommonHelper.decodeString("", "")
        return ListBannerSource(activity, this, 0)
    }
}
