package interstitial

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ads2.BaseAd
import ads2.FullscreenAd
import app.config.AdConfig
import app.util5.AppUtils
import com.google.android.tools.StoryUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdController
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot
import placement.AdPlacementKey

/**
 * An interstitial placement (see InterstitialAdManager.adSlots): its ad is a full-screen ad from
 * the placement's configured ad units, shown over [InterstitialAdSource]'s activity.
 */
abstract class InterstitialAd : AdController() {
    override val instance: InterstitialAd get() = this
    override fun isAdEnabled(): Boolean = AdConfig.isAdEnabled()
    override fun createAd(activity: Activity): AdManager = InterstitialAdSource(activity, this)
}

/** The gallery screens' interstitial. */
object LayerState : InterstitialAd()

/** The album screens' interstitial. */
object FilterState : InterstitialAd()

/** The media screens' interstitial. */
object BaseGestureDetector : InterstitialAd()

/** The vault screens' interstitial. */
object PanelState : InterstitialAd()

/** The ad units of an interstitial placement, tried in turn. */
class InterstitialAdSource(activity: Activity, controller: AdController) : BaseAdManager(activity, controller) {

    override fun getAdIdMap(context: Context): LinkedHashMap<AdPlacementKey, String> =
        if (AppUtils.isTrialExpired(context)) LinkedHashMap() else StoryUtil.readConfigMap(context, "")

    override fun createLoader(index: Int, key: String): BaseAd = InterstitialSlot()

    inner class InterstitialSlot : FullscreenAd(), SingleAdSlot {
        private var adUnitId = ""

        override fun setKey(key: String) {
            adUnitId = key
        }

        override fun getKey(): String = CommonHelper.decode("", "")

        override fun resolveAdUnitId(context: Context): String = adUnitId

        override fun isLoaded(): Boolean = loading

        override fun attachToContainer(container: ViewGroup?) {
            show(activity)
        }
    }
}
