package startup

import android.app.Activity

/** Readies a screen that may be the first one of a restored process: the app context is installed if it isn't yet. */
object ActivityStartup {
    @JvmStatic
    fun prepare(activity: Activity) {
        if (ContextInitializer.context == null) {
            ContextInitializer.install(activity.application)
        }
    }

    @JvmStatic
    fun onActivityCreated(activity: Activity) = prepare(activity)
}
