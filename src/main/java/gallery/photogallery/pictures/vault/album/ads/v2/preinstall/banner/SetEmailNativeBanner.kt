package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import player.ExoPlayerHelper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import adtype.AdType
import placement.SetEmail
import adloader.AdLoader
import adconfig.fetchAdMap
import adconfig.isPremium
import locator.ServiceLocator
import kotlin.Pair

class SetEmailNativeBanner(activity: Activity) : MultilayerAd(activity, SetEmail) {
    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader? {
        return NativeBannerAd(
            R.layout.base_ad_hidden_success,
            { ServiceLocator.decode("", "") },
            {
                it.getChildAt(0).apply {
                    findViewById<Button>(R.id.ad_action_button)
                        .setBackgroundResource(R.drawable.green_bg_16)
                    findViewById<ImageView>(R.id.ad_icon)
                        .setImageResource(R.drawable.ic_advertise_ad_black)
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
