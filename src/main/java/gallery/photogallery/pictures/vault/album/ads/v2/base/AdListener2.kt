package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.content.Context

interface AdListener2 {
    fun onAdLoaded()
    fun onAdShown()
    fun onAdCompleted(successfully: Boolean)
    fun onAdFailed(message: String)
    fun onAdPrepared(context: Context, manager: AdManager, fromCache: Boolean)
    fun onAdError(message: String?)
    fun onAdClicked()
    fun onAdClose()
    fun onAdEvent(ad: AdManager) {}
}
