package rangebar

import com.ga.editor.basecommon.widget.seekbar.RangeSeekBar

/** What a [RangeSeekBar] reports while its thumbs are pressed and dragged; values are in the bar's range. */
interface OnRangeChangedListener {
    fun onRangeStart(view: RangeSeekBar, isLeftThumb: Boolean)
    fun onThumbState(thumb: SeekThumb, isPressed: Boolean)
    fun onRangeChanged(view: RangeSeekBar, thumbType: Int, startPercent: Float, endPercent: Float, isTracking: Boolean)
    fun onRangeStop(view: RangeSeekBar, isLeftThumb: Boolean)
    fun onRangeIdle()
    fun onThumbStateChanged(thumb: SeekThumb, activated: Boolean) {}
}
