/*
 * Sets up the folder-list banner as an ad controller. The banner_list_show switch decides whether
 * it is enabled, and a ListBannerSource built with this controller makes the ad for an activity.
 */
package banner

import android.app.Activity
import app.ads.banner.ListBannerSource
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner placement of the folder list. */
object FolderBannerProvider : AdController() {
    override fun isAdEnabled() = AdConfig.isSwitchEnabled("banner_list_show")
    override fun createAd(activity: Activity): AdManager = ListBannerSource(activity, this, 0)
}
