package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import player.ExoPlayerHelper
import adparam.IconAdParam
import adparam.TextAdParam
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import adtype.AdType
import placement.AdHolder
import adloader.AdLoader
import adconfig.fetchAdParams
import adconfig.isPremium
import locator.ServiceLocator

class UnLockerMixBanner(activity: Activity) :
    MultilayerAd(activity, AdHolder) {
    override fun getAdLoaderByIndex(
        index: Int,
        adTypeName: String
    ): AdLoader? {
        if (adTypeName == ServiceLocator.decode("", "")) {
            return NativeBannerAd(
                R.layout.base_ad_native_banner_list_new,
                { ServiceLocator.decode("", "") },
                {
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

    override fun buildAdParams(context: Activity): LinkedHashMap<AdType, String> = with(ExoPlayerHelper) {
        if (context.isPremium()) {
            LinkedHashMap()
        } else {
            context.fetchAdParams(
                mapName = str {
                    return@str ""
                },
                close = TextAdParam(text = ""),
                adAction = TextAdParam(text = ""),
                adAdvertiser = TextAdParam(text = ""),
                adIcon = IconAdParam(icon = ""),
                adIcon4 = IconAdParam(icon = ""),
                adIcon5 = IconAdParam(icon = "")
            )
        }
    }
}
