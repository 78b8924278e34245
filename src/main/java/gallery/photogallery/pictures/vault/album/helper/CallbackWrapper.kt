package gallery.photogallery.pictures.vault.album.helper

import android.app.Activity
import app.lifecycle.AppLifecycleTracker
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity

/** The album screens already open when another album is opened from a notice, closed once it is on top. */
object CallbackWrapper {
    @JvmStatic
    fun collectActivities(): List<Activity> =
        AppLifecycleTracker.activities.filterIsInstance<MediumListActivity>()

    @JvmStatic
    fun finishActivities(list: List<Activity>) {
        list.forEach { it.finish() }
    }
}
