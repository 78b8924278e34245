/*
 * Callback that takes a load result and shows an AdLoader ad on the current top activity, or logs
 * the type when there is none.
 */
package gallery.photogallery.pictures.vault.album.ga

import android.app.Activity

import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.utils.AdLog
import fm.AdLoader

internal class FlutterFmLoadCallback(private val type: String) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // A null reference and a null result from get() both lead to the logging branch.
        val activity: Activity? = ADLifecycleHandler.topActivityRef?.get() as Activity?
        if (activity != null) {
            AdLoader.instance.showAd(activity, null)
        } else {
            AdLog.log("FlutterEncryptConfig load invoke,type:$type,topActivity is null")
        }
    }
}
