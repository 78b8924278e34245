package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import cl.buildAdParams
import cl.isAdFree
import com.ga.editor.basecommon.baseUtil.CompatUtil
import dl.AdSettings
import el.BodyParam
import el.TitleParam
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import gm.PrivateAdType
import hj.AdLoader
import zk.ServiceLocator

class PrivateListBanner(activity: Activity) :
    MultilayerAd(activity, PrivateAdType) {

    override fun createAdParams(context: Activity): java.util.LinkedHashMap<String, Any> {
        val mode = AdSettings.mode
        // No ad units are configured when the user is ad-free
        val map = if (isAdFree(activity)) java.util.LinkedHashMap<String, Any>() else buildAdParams(
            activity, "",
            TitleParam(""),
            TitleParam(""),
            TitleParam(""),
            BodyParam(""),
            BodyParam(""),
            BodyParam("")
        )
        ServiceLocator.getString("", "")
        return map
    }

    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader? {
        return when (adTypeName) {
            ServiceLocator.getString("", "") -> {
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
