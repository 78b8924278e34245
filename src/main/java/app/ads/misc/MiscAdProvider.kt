/*
 * Allows ads only while AdConfig.isAdEnabled is true, and createAd builds a ListBannerSource for
 * the activity that reports to this controller, with 1 as its third argument.
 */
package app.ads.misc

import android.app.Activity
import app.ads.banner.ListBannerSource
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager

/** The banner placement of the remaining list screens. */
object MiscAdProvider : AdController() {
    override fun isAdEnabled() = AdConfig.isAdEnabled()
    override fun createAd(activity: Activity): AdManager = ListBannerSource(activity, this, 1)
}
