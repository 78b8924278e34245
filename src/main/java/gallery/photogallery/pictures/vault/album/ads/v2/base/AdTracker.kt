package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.util.Log

/** Notes which ad manager has an ad ready (the ad services themselves are stand-ins here). */
object AdTracker {
    @JvmStatic
    fun track(ad: AdManager?) {
        if (ad != null) Log.d("AdTracker", "prepared: " + ad.javaClass.simpleName)
    }
}
