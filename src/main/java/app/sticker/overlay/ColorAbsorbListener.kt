/*
 * Relays color picks from a ColorFunction to a ColorAbsorbView's callbacks and manages the view's
 * delayedRunnable. A preview schedules that runnable one second out, while a final pick or the end
 * of a fade cancels it. Fully transparent colors are passed to both callbacks as -1000000 in place
 * of the color.
 */
package app.sticker.overlay

import android.graphics.Color
import me.selnotec.imaging.view.ColorAbsorbView
import me.selnotec.imaging.view.sticker.ColorFunction

class ColorAbsorbListener(private val absorbView: ColorAbsorbView) : ColorFunction.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
        if (Color.alpha(color) == 0) {
            absorbView.onColorSelected.invoke(-1000000)
        } else {
            // OR-ing with 0xFF000000 makes the chosen color opaque, e.g. 0x80FF0000 becomes
            // 0xFFFF0000; previews are passed unchanged.
            absorbView.onColorSelected.invoke(color or -0x1000000)
        }
        absorbView.removeCallbacks(absorbView.delayedRunnable)
    }

    override fun onColorPreview(color: Int) {
        // Removing first means repeated previews restart the one-second delay instead of queuing
        // several runs.
        absorbView.removeCallbacks(absorbView.delayedRunnable)
        if (Color.alpha(color) == 0) {
            absorbView.onColorMoving.invoke(-1000000)
        } else {
            absorbView.onColorMoving.invoke(color)
        }
        absorbView.postDelayed(absorbView.delayedRunnable, 1000)
    }

    override fun onFadeOutEnd() {
        absorbView.removeCallbacks(absorbView.delayedRunnable)
    }
}
