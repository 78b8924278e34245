/*
 * Provides a single-placement native banner manager on PreInstallBannerAdC. Every ad type name
 * gets the same native banner, and the placement map holds one key whose id is read from stored
 * config.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import ads.preinstall.PreInstallBannerAdC
import ads2.BaseAd
import android.content.Context
import app.util5.AppUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import placement.AdPlacementKey
import android.widget.TextView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import locator.ServiceLocator

class RemoverHomeNativeBanner(activity: Activity) : BaseAdManager(activity, PreInstallBannerAdC) {
    /**
     * Ignores both index and adTypeName, so it never returns null.
     */
    override fun createLoader(index: Int, adTypeName: String): BaseAd? {
        return NativeBannerAd(
            R.layout.remover_install_ad_native_banner,
            { ServiceLocator.decode("", "") },
            { container ->
                container.getChildAt(0).apply {
                    // Sets the action button's label from a string resource, so the container's
                    // first child must contain ad_action_button.
                    findViewById<TextView>(R.id.ad_action_button)
                        .setText(CompatUtil.getString(2131886113))
                }
            }
        ).apply { configure() }
    }

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> = linkedMapOf(
        AdPlacementKey(ServiceLocator.decode("", "")) to if (AppUtils.isTrialExpired(context)) "" else {
            // Only the first value of the LinkedHashMap is used, taken in insertion order. For
            // {a=x, b=y} the id is x, and an empty map gives an empty id.
            val linkedHashMap = StoryUtil.readConfigMap(context, "")
            if (linkedHashMap.isNotEmpty()) linkedHashMap.values.first() else ""
        }
    )
}
