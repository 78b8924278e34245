/*
 * Provides a single-placement native banner manager on PreInstallBannerAdK. It uses the
 * base_ad_hidden_success layout for every ad type name and builds a one-entry placement map filled
 * from stored config.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import ads.preinstall.PreInstallBannerAdK
import ads2.BaseAd
import android.content.Context
import app.util5.AppUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import placement.AdPlacementKey
import android.widget.Button
import android.widget.ImageView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import locator.ServiceLocator

class SetEmailNativeBanner(activity: Activity) : BaseAdManager(activity, PreInstallBannerAdK) {
    /**
     * Returns the same configured native banner whatever index or adTypeName is passed.
     */
    override fun createLoader(index: Int, adTypeName: String): BaseAd? {
        return NativeBannerAd(
            R.layout.base_ad_hidden_success,
            { ServiceLocator.decode("", "") },
            {
                // Restyles the action button and ad icon on the container's first child. Both ids
                // must be present there, or the chained setter throws on null.
                it.getChildAt(0).apply {
                    findViewById<Button>(R.id.ad_action_button)
                        .setBackgroundResource(R.drawable.green_bg_16)
                    findViewById<ImageView>(R.id.ad_icon)
                        .setImageResource(R.drawable.ic_advertise_ad_black)
                }
            }
        ).apply { configure() }
    }

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> = linkedMapOf(
        AdPlacementKey(ServiceLocator.decode("", "")) to if (AppUtils.isTrialExpired(context)) "" else {
            val linkedHashMap = StoryUtil.readConfigMap(context, "")
            // Takes the first entry in insertion order, or an empty id when the config map is
            // empty.
            if (linkedHashMap.isNotEmpty()) linkedHashMap.values.first() else ""
        }
    )
}
