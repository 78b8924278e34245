/*
 * Seek bar listener for the border: each progress change updates the label and fragment.progress.
 * It then posts a Border style built from selectedColorIndex and the new progress, with apply set
 * to true, to progressLiveData. fromUser is not checked, so changes made in code post too.
 * canFlipHorizontal is cleared on first use, so the analytics event is logged once per time the
 * flag is set.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import app.analytics2.EventLogger
import android.widget.SeekBar
import editor.state.PhotoStyle
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class FitSeekBarListener(private val fragment: FitBorderFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.apply {
            binding.tvProgress.text = progress.toString()
            // The parameter shadows the fragment property here, so this.progress targets the
            // fragment.
            this.progress = progress
            viewModel.progressLiveData.value = PhotoStyle.Border(selectedColorIndex, this.progress, true)
            if (viewModel.canFlipHorizontal) {
                viewModel.canFlipHorizontal = false
                EventLogger.logEditFit(CommonHelper.decodeString("", ""))
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
