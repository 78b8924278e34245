/*
 * Callback that takes a load result and shows a splash ad on the current top activity, or logs an
 * error with the type when there is none.
 */
package gallery.photogallery.pictures.vault.album.ga

import android.app.Activity

import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAds
import gallery.photogallery.pictures.vault.album.utils.AdLog

internal class FlutterSplashLoadCallback(private val type: String) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // A null reference and a null result from get() both lead to the error log instead of the
        // ad.
        val activity: Activity? = ADLifecycleHandler.topActivityRef?.get() as Activity?
        if (activity != null) {
            SplashAds.instance.showAd(activity, null)
        } else {
            AdLog.logError("FlutterEncryptConfig load invoke,type:$type,topActivity is null")
        }
    }
}
