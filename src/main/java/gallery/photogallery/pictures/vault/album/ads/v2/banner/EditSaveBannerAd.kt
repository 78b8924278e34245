/*
 * Supplies EditBannerPlacement with one native banner loader for every type name, then restyles
 * the loaded ad's action button with the theme accent colour. The layout and the styling both
 * depend on AdSwitches.isEnabled and on a stored boolean preference. The ad-unit map holds three
 * native units and leaves the other three slots null.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.banner

import adconfig.AdSwitches
import adloader.AdLoader
import adparams.createAdParams
import adparams.shouldSkipAds
import adunit.NativeAdUnit
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.Button
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import flags.FlagResolver
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import locator.ServiceLocator
import prefs.PrefStore
import theme.ThemeColors

class EditSaveBannerAd(activity: Activity) : MultilayerAd(activity, EditBannerPlacement.placement) {

    /**
     * Ignores index and adTypeName and never returns null.
     */
    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader {
        // The hidden-success layout is chosen only when AdSwitches is off and FlagResolver also
        // returns false, with the stored preference as its third argument. With switches on, the
        // native banner layout is always used.
        val layoutId = if (!AdSwitches.isEnabled() && !FlagResolver.resolve("", "", PrefStore.getBoolean(ServiceLocator.decode("", ""), false)))
            R.layout.base_ad_hidden_success
        else
            R.layout.base_ad_native_banner
        // The trailing lambda receives the ad container and treats its first child as the ad view.
        return NativeBannerAd(layoutId, { ServiceLocator.decode("", "") }) { adContainer ->
            try {
                val activity = activity
                // With switches off, styling runs only if the stored preference is true. Otherwise
                // the lambda returns early and the button keeps its default look.
                if (!AdSwitches.isEnabled()) {
                    val isShow: Boolean = PrefStore.getBoolean(ServiceLocator.decode("", ""), false)
                    if (!isShow)
                        return@NativeBannerAd
                }
                val adView = adContainer.getChildAt(0)
                val color = ThemeColors.accentColor()
                // Tint the action button's outline and text with the theme colour
                adView.findViewById<Button>(R.id.ad_action_button).apply {
                    val shape = this.background
                    // A background that is not a GradientDrawable throws ClassCastException here,
                    // and the catch below absorbs it.
                    val gradientDrawable = shape as GradientDrawable
                    // The outline is 1dp converted to pixels. Color.parseColor throws on an
                    // unparsable accent string, which is also caught.
                    gradientDrawable.setStroke(
                        DimensionUtil.dpToPx(1f), Color.parseColor(color)
                    )
                    setTextColor(Color.parseColor(color))
                }
            } catch (e: Exception) {
                // Any styling failure is only printed, so nothing escapes the callback.
                e.printStackTrace()
            }
        }.also { NativeBannerAd.configure(it) }
    }

    override fun buildAdParams(context: Activity): LinkedHashMap<String, Any> {
        val activity = this.activity
        val mode = AdSwitches.mode
        // Returns an empty map when shouldSkipAds holds.
        return if (shouldSkipAds(activity)) LinkedHashMap() else createAdParams(
            activity, "",
            NativeAdUnit(""),
            NativeAdUnit(""),
            NativeAdUnit(""), null, null, null
        )
    }
}
