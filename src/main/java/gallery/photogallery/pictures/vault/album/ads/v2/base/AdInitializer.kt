/*
 * Starts ad-related app tracking once per process, only after enabled has been set true. It also
 * subscribes ProStatusCollector to later subscription-status changes. initialized is set before
 * the work runs, so a failure is not retried on a later call.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.base

import android.app.Application
import app.config2.AppConstants
import app.lifecycle2.AppTracker
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

object AdInitializer {

    @JvmField
    var initialized = false

    @JvmField
    var enabled = false

    fun initialize(application: Application?) {
        if (!initialized && enabled) {
            initialized = true
            try {
                MainScope().launch {
                    try {
                        // drop(1) skips the first value so only subsequent status changes reach
                        // the collector.
                        SubscriptionManager.proStatus.drop(1).collect(
                            ProStatusCollector
                        )

                    } catch (e: Exception) {
                        e.message
                    }
                }
                AppTracker.initialize(
                    application!!,
                    AppConstants.keywords,
                    AppConstants.resolver
                )
            } catch (ignored: Throwable) {
            }
        }
    }
}
