package gallery.photogallery.pictures.vault.album.widget

import android.widget.LinearLayout
import android.widget.SeekBar

/**
 * Forwards maximum, progress and change-listener settings to the SeekBar that mSeekBar returns.
 */
class IndicatorSeekBar : LinearLayout {

    private val mSeekBar: SeekBar?
        get() = null


    fun setMax(max: Int) {
        mSeekBar!!.max = max
    }

    fun setProgress(progress: Int) {
        mSeekBar!!.progress = progress
    }


    /**
     * Unlike the two setters above, this one does nothing when mSeekBar is null.
     */
    fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        if (mSeekBar != null) {
            mSeekBar!!.setOnSeekBarChangeListener(l)
        }
    }

    protected constructor() : super(null)
}
