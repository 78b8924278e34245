/*
 * Supplies BaseAdManager with the ad IDs and loaders for one banner placement. Once the trial has
 * expired, getAdIdMap returns an empty map, so there are no IDs to load. Otherwise it builds the
 * map through StoryUtil from three list conditions and three exact conditions. createLoader turns
 * an ad type into a loader, or returns null for any other type.
 */
package app.ads.banner

import android.app.Activity
import android.content.Context
import app.util5.AppUtils
import ads2.BaseAd
import condition.ExactCondition
import condition.ListCondition
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import placement.AdPlacementKey

/** The ad sources of the editor's share-screen banner, built like the other banner sources. */
class AdLoaderF(activity: Activity, adController: AdController, val id: Int) : BaseAdManager(activity, adController) {
    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        return if (AppUtils.isTrialExpired(context)) LinkedHashMap() else StoryUtil.buildConfigMap(
            context, "",
            ListCondition("", 0), ListCondition("", 0), ListCondition("", 0),
            ExactCondition("", 0), ExactCondition("", 0), ExactCondition("", 0)
        )
    }

    override fun createLoader(priority: Int, adTypeRawValue: String): BaseAd? {
        return when (adTypeRawValue) {
            // The native banner is prepared as soon as it is created; the placeholder banner is
            // bound to this manager's activity.
            CommonHelper.decodeString("", "") -> NativeBannerAd(adSceneProvider = { CommonHelper.decodeString("", "") }).also { NativeBannerAd.prepare(it) }
            CommonHelper.decodeString("", "") -> PlaceholderBannerAd(activity) { CommonHelper.decodeString("", "") }
            else -> null
        }
    }
}
