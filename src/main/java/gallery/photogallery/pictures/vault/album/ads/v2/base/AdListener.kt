package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.content.Context

/**
 * A screen's ad listener under the names the screens use; each AdListener2 event is handed on to
 * them. A screen overrides the ones it needs.
 */
interface AdListener : AdListener2 {
    fun onAdLoaded(context: Context?, ad: AdInfo, fromCache: Boolean) = onAdLoaded(ad, fromCache)

    fun onAdLoaded(ad: AdInfo, fromCache: Boolean) {}

    fun onAdShow(success: Boolean) {}

    fun onAdShown(success: Boolean) = onAdShow(success)

    fun onAdShowFailed(message: String?) {}

    fun onAdLoadFailed(message: String) {}

    fun onAdDismissed(message: String?) {}

    override fun onAdPrepared(context: Context?, manager: AdManager?, fromCache: Boolean) {
        if (manager is AdInfo) onAdLoaded(context, manager, fromCache)
    }

    override fun onAdCompleted(successfully: Boolean) = onAdShown(successfully)

    override fun onAdFailed(message: String?) = onAdShowFailed(message)

    override fun onAdError(message: String?) = onAdLoadFailed(message ?: "")

    override fun onAdLoaded() {}

    override fun onAdShown() {}

    override fun onAdClicked() {}

    override fun onAdClose() = onAdDismissed(null)
}
