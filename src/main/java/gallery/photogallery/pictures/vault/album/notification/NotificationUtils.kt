package gallery.photogallery.pictures.vault.album.notification

import android.app.Activity
import gallery.photogallery.pictures.vault.album.activity.story.FcmCheck
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity

object NotificationUtils {
    /**
     * An activity opened from a story notification: records the opening (FcmCheck) and clears the
     * launcher's notification count.
     */
    @JvmStatic
    fun handleLaunch(activity: Activity) {
        val key = activity.intent?.getStringExtra(StoryPlayerActivity.fcmClickKey) ?: return
        FcmCheck.instance.onNotificationClicked(key, 1)
        StoryNotificationHelper.sendAppLaunchBroadcast(activity, 0)
    }
}
