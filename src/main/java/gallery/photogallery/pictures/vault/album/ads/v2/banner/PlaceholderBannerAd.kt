package gallery.photogallery.pictures.vault.album.ads.v2.banner

import ads2.BannerAd
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.ads.v2.base.SingleAdSlot

/**
 * A standard banner (an AdView) filling the place of a native banner when the placement's next
 * source is a banner unit. [adSceneProvider] names the placement in logs and events.
 */
class PlaceholderBannerAd(
    val activity: Activity,
    val adSceneProvider: () -> String,
) : BannerAd(), SingleAdSlot {

    private var adUnitId = ""

    override fun setKey(key: String) {
        adUnitId = key
    }

    override fun getKey(): String = adSceneProvider()

    override fun resolveAdUnitId(context: Context): String = adUnitId

    override fun isLoaded(): Boolean = loading

    override fun attachToContainer(container: ViewGroup?) {
        val view = adView
        if (container == null || view == null) {
            listener?.setEnabled(false)
            return
        }
        (view.parent as ViewGroup?)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        listener?.setEnabled(true)
    }
}
