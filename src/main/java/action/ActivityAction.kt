package action

import android.app.Activity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionSuccessActivity

/** A prompt run on [activity]; [kind] 16: the subscription-success screen after a purchase. */
class ActivityAction(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> SubscriptionSuccessActivity.start(activity)
        }
    }
}
