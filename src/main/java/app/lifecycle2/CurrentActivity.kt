/*
 * Holds one process-wide reference to the most recently created or resumed activity.
 */
package app.lifecycle2

import android.annotation.SuppressLint
import android.app.Activity

@SuppressLint("StaticFieldLeak")
object CurrentActivity {
    var current: Activity? = null
}
