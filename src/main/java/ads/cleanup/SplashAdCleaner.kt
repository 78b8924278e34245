/*
 * Closes any splash or ad screens the lifecycle tracker still holds, and stops each ad that
 * reports it is playing. It finishes every tracked SplashActivity or AdActivity, then destroys the
 * splash bridge, the app-open manager and each interstitial slot whose ad unit is playing.
 */
package ads.cleanup

import android.app.Activity
import app.lifecycle.AppLifecycleTracker
import com.google.android.gms.ads.AdActivity
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdBridge
import appopen.ads.AppOpenAdManager
import interstitial.InterstitialAdManager

object SplashAdCleaner {
    @JvmStatic
    fun closeAdScreens() {
        // Matches are gathered first and finished only after the scan, so no finish() call runs
        // inside the loop over the tracker's list.
        val activitiesToFinish = ArrayList<Activity>()
        AppLifecycleTracker.activities.forEach { item ->
            val activity = item as Activity
            if (activity is SplashActivity || activity is AdActivity) {
                activitiesToFinish.add(activity)
            }
        }
        activitiesToFinish.forEach { it.finish() }

        SplashAdBridge.let { ad ->
            if (ad.isAdPlaying()) ad.destroy(null)
        }
        AppOpenAdManager.let { ad ->
            if (ad.isAdPlaying()) ad.destroy(null)
        }
        InterstitialAdManager.adSlots.forEach { slot ->
            if (slot.adUnit.isAdPlaying()) {
                slot.adUnit.destroy(null)
            }
        }
    }
}
