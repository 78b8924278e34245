/*
 * A callable that starts MainActivity from the given activity, with the same extras as the
 * language launcher: the ad flag, test flag and ad type, plus the Uri and token in some cases.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.splash

import android.app.Activity
import android.content.Intent
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class MainActivityLauncher(
    private val showAd: Boolean,
    private val helper: SplashAdLogicHelper,
    private val cacheToken: String
): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java).apply {
                putExtra(CommonHelper.decodeString("", ""), showAd)
                putExtra(CommonHelper.decodeString("", ""), helper.isTest)
                putExtra(CommonHelper.decodeString("", ""), helper.adType)
                // Example: showAd=true with a non-null packageUri sets data and the token.
                // showAd=false sends the token only when isTest is true.
                val targetUri = if (showAd) helper.packageUri else null
                if (targetUri != null) {
                    data = targetUri
                    putExtra(CommonHelper.decodeString("", ""), cacheToken)
                } else if (helper.isTest) {
                    putExtra(CommonHelper.decodeString("", ""), cacheToken)
                }
            }
        )
    }
}
