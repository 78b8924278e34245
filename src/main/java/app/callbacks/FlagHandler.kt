package app.callbacks

import app.lifecycle2.CurrentActivity
import appopen.ads.AppOpenAdManager

/** Answer to AppTracker.fetchFlag for the app-open ad: when the flag is set, loads it for the current activity. */
class FlagHandler(val kind: Int) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        val activity = CurrentActivity.current ?: return
        if (flag && AppOpenAdManager.isAdEnabled()) AppOpenAdManager.loadAd(activity, null)
    }
}
