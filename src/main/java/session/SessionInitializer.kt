package session

import android.content.Context
import app.analytics2.EventLogger

/** The splash starts the analytics session: each event carries the session's fields (SessionBundleFiller). */
object SessionInitializer {
    @JvmStatic
    fun init(context: Context) {
        if (!EventLogger.listeners.containsKey("northstar")) {
            EventLogger.listeners["northstar"] = SessionBundleFiller()
        }
    }
}
