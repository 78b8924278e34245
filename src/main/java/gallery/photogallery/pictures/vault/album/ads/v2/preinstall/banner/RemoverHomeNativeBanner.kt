package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import android.widget.TextView
import com.ga.editor.basecommon.baseUtil.CompatUtil
import player.ExoPlayerHelper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import adtype.AdType
import placement.RemoverHome
import adloader.AdLoader
import adconfig.fetchAdMap
import adconfig.isPremium
import locator.ServiceLocator
import kotlin.Pair

class RemoverHomeNativeBanner(activity: Activity) : MultilayerAd(activity, RemoverHome) {
    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader? {
        return NativeBannerAd(
            R.layout.remover_install_ad_native_banner,
            { ServiceLocator.decode("", "") },
            { container ->
                container.getChildAt(0).apply {
                    findViewById<TextView>(R.id.ad_action_button)
                        .setText(CompatUtil.getString(2131886113))
                }
            }
        ).apply { configure() }
    }

    override fun buildAdParams(context: Activity): LinkedHashMap<AdType, String> = linkedMapOf(
        Pair(
            AdType(ServiceLocator.decode("", "")),
            with(ExoPlayerHelper) {
                if (context.isPremium()) "" else {
                    val mapName = str {
                        ""
                    }
                    val linkedHashMap = context.fetchAdMap(mapName)
                    if (linkedHashMap.isNotEmpty()) linkedHashMap.values.first() else ""
                }
            }
        )
    )
}
