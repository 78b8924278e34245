/*
 * Reports playback progress on the main looper: each message 1 passes the player's position to the
 * callback and reposts itself, and the loop stops once the activity is gone or there is no player.
 */
package app.dispatch2

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ga.editor.basecommon.baseUtil.CompatUtil

/**
 * 进度处理的 Handler
 */
class ProgressHandler(
    private val controller: VideoPlaybackController,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (!CompatUtil.isActivityAlive(controller.activity)) return

        if (msg.what == 1) {
            controller.player?.let { p ->
                val position = p.currentPosition

                controller.callback?.onProgressChanged(position)

                val nextMsg = obtainMessage(1)
                // The delay lands the next tick on a whole second of playback, e.g. position 2350
                // gives a delay of 650 ms.
                sendMessageDelayed(nextMsg, 1000 - (position % 1000))
            }
        }
    }
}
