package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import adconfig.isPremium
import adconfig.loadAdParamMap
import adcore.AdType
import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.MultilayerAd
import loader.AdLoader
import placement.EditorHomeNativePlacement
import security.StringDecoder

class EditorHomeNativeBanner(activity: Activity) :
    MultilayerAd(activity, EditorHomeNativePlacement) {

    override fun getAdParams(context: Activity): LinkedHashMap<AdType, String> =
        linkedMapOf(
                AdType(StringDecoder.decode("", "")) to if (context.isPremium())
                "" else context.loadAdParamMap("").values.firstOrNull().orEmpty()
    )

    override fun getAdLoaderByIndex(index: Int, adTypeName: String): AdLoader =
        NativeBannerAd(
            R.layout.base_ad_hidden_success,
            {
                StringDecoder.decode("", "")
            },
            { adContainer ->
                adContainer.getChildAt(0).apply {
                    findViewById<RelativeLayout>(R.id.rl_ad_container)
                        .setBackgroundColor(CompatUtil.getColor(R.color.colorPrimary))

                    findViewById<Button>(R.id.ad_action_button).apply {
                        text = CompatUtil.getString(R.string.i_got_it)
                    }

                    findViewById<ImageView>(R.id.ad_icon)
                        .setImageResource(R.drawable.ic_advertise_ad_black)
                }
            }
        ).also { NativeBannerAd.prepare(it) }
}
