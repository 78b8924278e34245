package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.banner

import android.app.Activity
import ads.preinstall.PreInstallBannerAdB
import ads2.BaseAd
import android.content.Context
import app.util5.AppUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import placement.AdPlacementKey
import condition.ExactCondition
import condition.ListCondition
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ga.editor.basecommon.baseUtil.CompatUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.banner.NativeBannerAd
import gallery.photogallery.pictures.vault.album.ads.v2.banner.PlaceholderBannerAd
import security.StringDecoder

class EditorFitImportPicMixBanner(activity: Activity) : BaseAdManager(activity, PreInstallBannerAdB) {

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> {
        // No ad units are configured while ads are off for this install
        return if (AppUtils.isTrialExpired(context)) LinkedHashMap() else StoryUtil.buildConfigMap(
            context, "",
            ListCondition("", 0),
            ListCondition("", 0),
            ListCondition("", 0),
            ExactCondition("", 0),
            ExactCondition("", 0),
            ExactCondition("", 0)
        )
    }

    override fun createLoader(index: Int, adTypeName: String): BaseAd? =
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
