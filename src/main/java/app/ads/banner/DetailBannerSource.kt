/*
 * Supplies the ad id map and the ad objects for one banner manager, with behaviour chosen by the
 * id passed in. getAdIdMap returns an empty map once AppUtils.isTrialExpired is true, and
 * otherwise the map StoryUtil.buildConfigMap builds. createLoader turns an ad type string into a
 * NativeBannerAd, a PlaceholderBannerAd, or null. Id 1 and any value other than 0 behave the same.
 */
package app.ads.banner

import android.app.Activity
import android.content.Context
import app.util5.AppUtils
import ads2.BaseAd
import condition.ExactCondition
import condition.ListCondition
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import placement.AdPlacementKey

class DetailBannerSource(activity: Activity, adController: AdController, val id: Int) : BaseAdManager(activity, adController) {
    /**
     * An expired trial gives an empty map, so no placement gets an ad id. The branches differ only
     * in which context is checked and passed.
     */
    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        return when (id) {
            1 -> {
                val map = if (AppUtils.isTrialExpired(context)) LinkedHashMap<AdPlacementKey, String>() else StoryUtil.buildConfigMap(context, "", ListCondition("", 0), ListCondition("", 0), ListCondition("", 0), ExactCondition("", 0), ExactCondition("", 0), ExactCondition("", 0))
                CommonHelper.decodeString("", "")
                map
            }
            // Id 0 checks and passes the activity given to the constructor instead of the context
            // argument.
            0 -> {
                val map = if (AppUtils.isTrialExpired(activity)) LinkedHashMap<AdPlacementKey, String>() else StoryUtil.buildConfigMap(activity, "", ListCondition("", 0), ListCondition("", 0), ListCondition("", 0), ExactCondition("", 0), ExactCondition("", 0), ExactCondition("", 0))
                CommonHelper.decodeString("", "")
                map
            }
            else -> {
                val map = if (AppUtils.isTrialExpired(context)) LinkedHashMap<AdPlacementKey, String>() else StoryUtil.buildConfigMap(context, "", ListCondition("", 0), ListCondition("", 0), ListCondition("", 0), ExactCondition("", 0), ExactCondition("", 0), ExactCondition("", 0))
                CommonHelper.decodeString("", "")
                map
            }
        }
    }

    /**
     * Branch conditions are compared top to bottom, so the first matching type wins. Any other
     * type string returns null and no loader is made.
     */
    override fun createLoader(priority: Int, adTypeRawValue: String): BaseAd? {
        return when (id) {
            1 -> when (adTypeRawValue) {
                // NativeBannerAd.prepare runs on each new native ad before it is returned, in
                // every branch that builds one.
                CommonHelper.decodeString("", "") -> NativeBannerAd(2131558525, { CommonHelper.decodeString("", "") }).also { NativeBannerAd.prepare(it) }
                CommonHelper.decodeString("", "") -> PlaceholderBannerAd(activity) { CommonHelper.decodeString("", "") }
                else -> null
            }
            0 -> when (adTypeRawValue) {
                // Id 0 leaves NativeBannerAd's first argument at its default and only names the
                // scene provider, while the other ids pass 2131558525.
                CommonHelper.decodeString("", "") -> NativeBannerAd(adSceneProvider = { CommonHelper.decodeString("", "") }).also { NativeBannerAd.prepare(it) }
                CommonHelper.decodeString("", "") -> PlaceholderBannerAd(activity) { CommonHelper.decodeString("", "") }
                else -> null
            }
            else -> when (adTypeRawValue) {
                CommonHelper.decodeString("", "") -> NativeBannerAd(2131558525, { CommonHelper.decodeString("", "") }).also { NativeBannerAd.prepare(it) }
                CommonHelper.decodeString("", "") -> PlaceholderBannerAd(activity) { CommonHelper.decodeString("", "") }
                else -> null
            }
        }
    }
}
