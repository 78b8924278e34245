package gallery.photogallery.pictures.vault.album.utils

/**
 * Holds a show task (a dialog or log) until an activity of this app is in the foreground;
 * [ActivityStateCallbacks] runs it when one resumes.
 */
object ActivityStateTracker {
    const val TAG = "ActivityStateTracker"

    @JvmField
    var callbacksRegistered = false

    @JvmField
    var pendingTask: Runnable? = null

    @JvmStatic
    fun canShowNow(): Boolean = AppForegroundTracker.isAppInForeground()
}
