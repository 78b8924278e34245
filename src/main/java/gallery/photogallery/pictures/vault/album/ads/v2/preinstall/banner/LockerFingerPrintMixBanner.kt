/*
 * Supplies BaseAdManager, paired with PreInstallBannerAdE, with the ad settings for one banner
 * slot. The manager gets its placement map from getAdIdMap, then calls createLoader for each ad
 * type name. A native banner is restyled after it is inflated, a placeholder banner wraps the
 * manager's activity, and any other type name gets no loader.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import ads.preinstall.PreInstallBannerAdE
import ads2.BaseAd
import android.content.Context
import app.util5.AppUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import placement.AdPlacementKey
import condition.ExactCondition
import condition.ListCondition
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import zk.ServiceLocator

class LockerFingerPrintMixBanner(activity: Activity) :
    BaseAdManager(activity, PreInstallBannerAdE) {

    /**
     * When the trial has not expired, the map comes from StoryUtil.buildConfigMap, given a key
     * string, three ListCondition and three ExactCondition arguments, each built with 0.
     */
    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        // No ad units are configured while ads are off for this install
        return if (AppUtils.isTrialExpired(context)) LinkedHashMap() else StoryUtil.buildConfigMap(
            context, "",
            ListCondition("", 0),
            ListCondition("", 0),
            ListCondition("", 0),
            ExactCondition("", 0),
            ExactCondition("", 0),
            ExactCondition("", 0)
        )
    }

    override fun createLoader(index: Int, adTypeName: String): BaseAd? {
        return when (adTypeName) {
            // Each branch value is a ServiceLocator lookup made at call time, and the branches are
            // checked in order, so the first one equal to adTypeName decides the loader.
            ServiceLocator.getString("", "") -> {
                // The scene is passed as a lambda, so it is looked up only when NativeBannerAd
                // calls it. The custom-view hook needs the inflated ad layout to be child 0 of the
                // container. prepare runs on the new instance before it is returned.
                NativeBannerAd(
                    layoutId = R.layout.base_ad_native_banner_list_new,
                    adSceneProvider = { ServiceLocator.getString("", "") },
                    handleCustomView = { container ->
                        val adView = container.getChildAt(0)
                        adView.findViewById<ImageView>(R.id.ad_icon)
                            .setImageResource(R.drawable.ic_advertise_ad_black)
                        adView.findViewById<RelativeLayout>(R.id.native_layout)
                            .setBackgroundColor(CompatUtil.getColor(R.color.color_222325))
                    }
                ).also { NativeBannerAd.prepare(it) }
            }

            ServiceLocator.getString("", "") -> {
                PlaceholderBannerAd(activity, adSceneProvider = { ServiceLocator.getString("", "") })
            }

            else -> null
        }
    }
}
