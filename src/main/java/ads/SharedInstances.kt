package ads

import android.content.Context
import org.json.JSONObject

object SharedInstances {

    /** The ad slots' debug hooks, set by the splash when ads are set up; both stay null otherwise. */
    class Holder {
        /** Receives the ad slots' debug log lines. */
        var eventCallback: ((Context?, String) -> Unit)? = null

        /** Receives the ad revenue records. */
        var jsonCallback: ((JSONObject) -> Unit)? = null

        // The names the ad slots check the hooks under
        val primary get() = eventCallback
        val logger get() = eventCallback
        val mainThreadRunner get() = eventCallback
        val callback get() = eventCallback
        val value get() = eventCallback
        val secondary get() = jsonCallback
    }

    val instance = Holder()
    val holder get() = instance

    /** Writes one ad debug line, when the hook is set. */
    @JvmStatic
    fun log(context: Context?, message: String) {
        instance.eventCallback?.invoke(context, message)
    }
}
