package app.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/** Reports the app's active-user events to Firebase Analytics. */
object ActiveUserTracker {
    /** When the last DAU event went out; -1 before the first. */
    @JvmField
    var lastDauMillis: Long = -1L

    /** Logs [event] once; true when it went out. */
    @JvmStatic
    fun trackOnce(context: Context, event: String): Boolean {
        return try {
            FirebaseAnalytics.getInstance(context).logEvent(event, null)
            true
        } catch (t: Throwable) {
            false
        }
    }

    /** Reports this start as an active user. */
    @JvmStatic
    fun reportToFirebase(context: Context) {
        if (trackOnce(context, "DAU")) {
            lastDauMillis = System.currentTimeMillis()
        }
    }

    /** First start before the remote config server is known: reports the user as active. */
    @JvmStatic
    fun initialize(context: Context) = reportToFirebase(context)
}
