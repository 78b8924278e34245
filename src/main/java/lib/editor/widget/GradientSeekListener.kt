/*
 * Forwards the seek bar's start, change and stop events to owner's mListener. The listener is read
 * at each event, so a later setOnProgressChangedListener takes effect at once.
 */
package lib.editor.widget

class GradientSeekListener(@JvmField val owner: CustomGradientKt) :
    CustomGradientSeekBar.OnSeekBarChangeListener {

    override fun onStartTouch(progress: Int) {
        owner.mListener?.onDragStart(progress)
    }

    override fun onProgressChanged(seekBar: CustomGradientSeekBar, progress: Int) {
        owner.mListener?.onProgressChanged(progress)
    }

    override fun onStopTouch(progress: Int) {
        owner.mListener?.onDragEnd(progress)
    }
}
