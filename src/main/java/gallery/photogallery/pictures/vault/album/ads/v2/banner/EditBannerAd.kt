/*
 * Feeds the EditBannerPlacement slot of MultilayerAd with two things: a loader picked by ad type
 * name, and a map of ad units built for the held activity. The type name decides between a native
 * banner loader and a placeholder banner loader.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.banner

import adconfig.AdSwitches
import adloader.AdLoader
import adparams.createAdParams
import adparams.shouldSkipAds
import adunit.NativeAdUnit
import adunit.PlaceholderAdUnit
import android.app.Activity
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import locator.ServiceLocator

class EditBannerAd(activity: Activity) : MultilayerAd(activity, EditBannerPlacement.placement) {

    /**
     * Compares adTypeName with each decoded key in order, and the first match wins. Any other name
     * yields null, and index is not consulted.
     */
    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader? {
        return when (adTypeName) {
            ServiceLocator.decode("", "") -> {
                // The native loader goes through NativeBannerAd.configure before it is returned.
                NativeBannerAd { ServiceLocator.decode("", "") }.also { NativeBannerAd.configure(it) }
            }

            ServiceLocator.decode("", "") -> {
                PlaceholderBannerAd(activity) { ServiceLocator.decode("", "") }
            }

            else -> null
        }
    }

    /**
     * Uses this.activity rather than the context argument. When shouldSkipAds holds, the map is
     * empty; otherwise it lists three native units followed by three placeholder units.
     */
    override fun buildAdParams(context: Activity): LinkedHashMap<String, Any> {
        val activity = this.activity
        val mode = AdSwitches.mode
        return if (shouldSkipAds(activity)) LinkedHashMap() else createAdParams(
            activity, "",
            NativeAdUnit(""),
            NativeAdUnit(""),
            NativeAdUnit(""),
            PlaceholderAdUnit(""),
            PlaceholderAdUnit(""),
            PlaceholderAdUnit("")
        )
    }
}
