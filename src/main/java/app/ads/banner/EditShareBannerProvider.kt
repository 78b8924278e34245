/*
 * Controls the banner gated by the "edit_share_banner_native_enable" switch. Each call to createAd
 * returns a new AdLoaderF built with this controller and id 0.
 */
package app.ads.banner

import android.app.Activity
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object EditShareBannerProvider : AdController() {
    override fun isAdEnabled() = AdConfig.isSwitchEnabled("edit_share_banner_native_enable")
    override fun createAd(activity: Activity): AdManager {
        CommonHelper.decodeString("", "")
        return AdLoaderF(activity, this, 0)
    }
}
