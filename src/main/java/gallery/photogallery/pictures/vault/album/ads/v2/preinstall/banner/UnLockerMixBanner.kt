/*
 * Serves as the ad manager for one banner slot on PreInstallBannerAdL. It maps ad type names to a
 * restyled native banner or a placeholder banner, and supplies placement ids that are left empty
 * when AppUtils.isTrialExpired returns true.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import ads.preinstall.PreInstallBannerAdL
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
import locator.ServiceLocator

class UnLockerMixBanner(activity: Activity) :
    BaseAdManager(activity, PreInstallBannerAdL) {
    /**
     * Checks the native banner name before the placeholder name. Unmatched names return null, and
     * index is not consulted.
     */
    override fun createLoader(index: Int, adTypeName: String): BaseAd? {
        if (adTypeName == ServiceLocator.decode("", "")) {
            return NativeBannerAd(
                R.layout.base_ad_native_banner_list_new,
                { ServiceLocator.decode("", "") },
                {
                    // Only the icon image and the native_layout background are set here. Both
                    // views must exist in the container's first child, since findViewById returns
                    // null otherwise and the setter would throw.
                    it.getChildAt(0).apply {
                        findViewById<ImageView>(R.id.ad_icon)
                            .setImageResource(R.drawable.ic_advertise_ad_black)
                        findViewById<RelativeLayout>(R.id.native_layout)
                            .setBackgroundColor(CompatUtil.getColor(R.color.color_222325))
                    }
                }
            ).apply { configure() }
        } else if (adTypeName == ServiceLocator.decode("", "")) {
            return PlaceholderBannerAd(activity, { ServiceLocator.decode("", "") })
        }
        return null
    }

    /**
     * When the check below is false, the map comes from StoryUtil.buildConfigMap, given three
     * ListCondition and three ExactCondition values in that order.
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
}
