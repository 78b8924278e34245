package gallery.photogallery.pictures.vault.album.ads.v2.banner

import ads2.NativeAdProvider
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot
import java.util.Locale

/**
 * A native ad shown as a banner: [layoutId] is inflated with the ad into the container, then
 * [handleCustomView] styles it. [adSceneProvider] names the placement in logs and events.
 */
class NativeBannerAd(
    layoutId: Int = R.layout.base_ad_native_banner,
    val adSceneProvider: () -> String,
    val handleCustomView: ((ViewGroup) -> Unit)? = null,
) : NativeAdProvider(layoutId), SingleAdSlot {

    private var adUnitId = ""

    override fun setKey(key: String) {
        adUnitId = key
    }

    override fun getKey(): String = adSceneProvider()

    override fun resolveAdUnitId(context: Context): String = adUnitId

    override fun isLoaded(): Boolean = loading

    /** Puts the AdChoices mark in the top corner away from the text start. */
    fun configure() {
        val rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        adChoicesPlacement = if (rtl) 3 else 2
    }

    override fun attachToContainer(container: ViewGroup?) {
        val ad = nativeAd
        if (container == null || ad == null) {
            listener?.setEnabled(false)
            return
        }
        try {
            (nativeAdView?.parent as ViewGroup?)?.removeView(nativeAdView)
            nativeAdView = inflateNativeAd(container.context, layoutRes, ad)
            container.removeAllViews()
            container.addView(nativeAdView)
            handleCustomView?.invoke(container)
            listener?.setEnabled(nativeAdView != null)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.setEnabled(false)
        }
    }

    companion object {
        @JvmStatic
        fun prepare(ad: NativeBannerAd) = ad.configure()

        @JvmStatic
        fun configure(ad: NativeBannerAd) = ad.configure()
    }
}
