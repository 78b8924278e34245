/*
 * Click listener that forwards a click to action only when more than intervalMillis has passed
 * since the last forwarded click.
 */
package app.swipe

import android.view.View
import app.media.query.SwitchFunction

class DebouncedClickListener(
    val intervalMillis: Long,
    val action: SwitchFunction
) : View.OnClickListener {

    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > intervalMillis) {
            // Ignored clicks leave the timestamp alone, so repeated taps do not extend the window.
            lastClickTime = currentTime
            action.invoke(v)
        }
    }
}
