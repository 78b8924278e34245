package startup

import android.app.Application
import android.content.Context

/** Keeps the application context that BaseApplication installs as soon as its base context is attached. */
object ContextInitializer {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun install(application: Application) {
        context = application.applicationContext ?: application
    }
}
