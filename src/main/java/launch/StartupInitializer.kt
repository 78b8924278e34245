package launch

import android.content.Context
import app.analytics2.EventLogger

/** What the splash starts first: the event logger gets the application's context. */
object StartupInitializer {
    @JvmStatic
    fun init(context: Context) {
        EventLogger.appContext = context.applicationContext
    }
}
