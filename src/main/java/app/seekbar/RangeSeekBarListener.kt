/*
 * Callbacks that a range seek bar fires during a drag: when the touch starts, on each progress
 * change, and on release with the final progress.
 */
package app.seekbar

import com.ga.editor.basecommon.widget.seekbar.insight.InsightRangeSeekBar

interface RangeSeekBarListener {
    fun onProgressChanged(seekBar: InsightRangeSeekBar, progress: Float)
    fun onStartTrackingTouch(seekBar: InsightRangeSeekBar)
    fun onStopTrackingTouch(seekBar: InsightRangeSeekBar, progress: Float)
}
