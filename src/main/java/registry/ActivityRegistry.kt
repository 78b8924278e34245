package registry

import android.app.Activity

/** The activities MyApp's tracker has seen created and not yet destroyed, and the simple names of those started. */
object ActivityRegistry {
    @JvmField
    val activities = ArrayList<Activity>()

    @JvmField
    val activityNames = ArrayList<String>()

    @JvmStatic
    fun getInstance(): ActivityRegistry = this
}
