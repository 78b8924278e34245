/*
 * Receives the parameter bundle of one analytics event that the event logger dispatches.
 */
package app.analytics2

import android.os.Bundle

interface EventListener2 {
    fun onEvent(data: Bundle)
}
