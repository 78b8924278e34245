/*
 * Holds one shared Handler bound to the main looper, for work that must run on the UI thread.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper

object MainThreadHandler {

    val handler = Handler(Looper.getMainLooper())

}
