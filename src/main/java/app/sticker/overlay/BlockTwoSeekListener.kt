/*
 * Mirrors a seek bar into a ColorFunctionView: the raw progress is shown in unitText, and a
 * fraction of 100 goes to blockSecond along with whether the user moved the bar.
 */
package app.sticker.overlay

import android.widget.SeekBar
import me.selnotec.imaging.view.ColorFunctionView

class BlockTwoSeekListener(private val view: ColorFunctionView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        view.binding.unitText.setText(progress.toString())
        // For example, progress 80 becomes 0.8f.
        view.blockSecond.invoke(progress * 1.0f / 100, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
