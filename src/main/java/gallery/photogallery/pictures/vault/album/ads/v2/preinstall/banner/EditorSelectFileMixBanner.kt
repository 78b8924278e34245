package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import adconfig.isPremium
import adconfig.loadAdParams
import adcore.AdType
import adtypes.BannerAdType
import adtypes.NativeAdType
import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import loader.AdLoader
import placement.EditorSelectFilePlacement
import security.StringDecoder

class EditorSelectFileMixBanner(activity: Activity) : MultilayerAd(activity, EditorSelectFilePlacement) {

    override fun getAdParams(context: Activity): LinkedHashMap<AdType, String> {
        return if (context.isPremium())
            LinkedHashMap()
        else context.loadAdParams(
            "",
            NativeAdType(""),
            NativeAdType(""),
            NativeAdType(""),
            BannerAdType(""),
            BannerAdType(""),
            BannerAdType("")
        )
    }

    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader? =
        when (adTypeName) {
            StringDecoder.decode("", "") -> {
                NativeBannerAd(
                    R.layout.base_ad_native_banner_list_new,
                    {
                        StringDecoder.decode("", "")
                    }
                ) { container ->
                    container.getChildAt(0).apply {
                        findViewById<ImageView>(R.id.ad_icon)
                            .setImageResource(R.drawable.ic_advertise_ad_black)
                        findViewById<RelativeLayout>(R.id.native_layout)
                            .setBackgroundColor(CompatUtil.getColor(R.color.color_222325))
                        findViewById<Button>(R.id.ad_action_button)
                            .setBackgroundResource(R.drawable.red_ad_bg_ad)
                    }
                }.also { NativeBannerAd.prepare(it) }
            }

            StringDecoder.decode("", "") -> {
                PlaceholderBannerAd(
                    activity
                ) {
                    StringDecoder.decode("", "")
                }
            }

            else -> null
        }
}
