/*
 * Mirrors a seek bar into a ColorFunctionView: the raw progress is shown in valueText, and a
 * fraction of 100 goes to blockFirst along with whether the user moved the bar.
 */
package app.sticker.overlay

import android.widget.SeekBar
import me.selnotec.imaging.view.ColorFunctionView

class BlockOneSeekListener(private val view: ColorFunctionView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        view.binding.valueText.setText(progress.toString())
        // For example, progress 45 becomes 0.45f.
        view.blockFirst.invoke(progress * 1.0f / 100, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
