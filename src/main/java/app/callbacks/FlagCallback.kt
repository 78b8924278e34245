package app.callbacks

import app.lifecycle2.CurrentActivity
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdBridge

/** Answer to AppTracker.fetchFlag for the splash ad: when the flag is set, loads it for the current activity. */
class FlagCallback(val kind: Int) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        val activity = CurrentActivity.current ?: return
        if (flag && SplashAdBridge.isAdEnabled()) SplashAdBridge.loadAd(activity, null)
    }
}
