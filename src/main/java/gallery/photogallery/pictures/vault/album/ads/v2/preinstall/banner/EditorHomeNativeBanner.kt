package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import ads.preinstall.PreInstallBannerAdJ
import ads2.BaseAd
import android.content.Context
import app.util5.AppUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import placement.AdPlacementKey
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import security.StringDecoder

class EditorHomeNativeBanner(activity: Activity) :
    BaseAdManager(activity, PreInstallBannerAdJ) {

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> = linkedMapOf(
        AdPlacementKey(StringDecoder.decode("", "")) to if (AppUtils.isTrialExpired(context)) "" else {
            val linkedHashMap = StoryUtil.readConfigMap(context, "")
            if (linkedHashMap.isNotEmpty()) linkedHashMap.values.first() else ""
        }
    )

    override fun createLoader(index: Int, adTypeName: String): BaseAd? =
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
