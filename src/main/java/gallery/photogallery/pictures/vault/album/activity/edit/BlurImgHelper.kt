/*
 * Connects a 0–100 blur seek bar and press-and-hold touches on the image to the photo editor. The
 * seek bar reports to a BlurSeekBarListener that holds this helper. Each touch on the image
 * launches handleBlurTouch in the activity's lifecycle scope. applyBlur throttles updates and
 * sends a Blur event with the progress to the editor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photoeditor.EditorEvent
import com.lanbetec.photoeditor.PhotoEditor
import gallery.photogallery.pictures.vault.album.databinding.EditorBlurViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lib.editor.widget.CustomGradientSeekBar

class BlurImgHelper(
    val activity: EditorActivity,
    val binding: EditorBlurViewBinding,
    container: ConstraintLayout,
    val imageView: ImageView,
    val photoEditor: PhotoEditor
) {

    /**
     * Set to true on the first press of the image in handleBlurTouch.
     */
    var started = false

    val seekBar: CustomGradientSeekBar by lazy { binding.blurSeekBar }

    val stateFlow = MutableStateFlow(false)

    /**
     * This starts at construction time, so a non-forced applyBlur within 50 ms of creating the
     * helper is dropped.
     */
    var lastApplyTime = System.currentTimeMillis()

    init {
        seekBar.setRange(0, 100)
        seekBar.setLeftAndRight(true)
        seekBar.setOnSeekBarChangeListener(BlurSeekBarListener(this))

        // Returning true consumes every touch, which makes Android deliver the later ACTION_UP
        // that undoes the preview.
        imageView.setOnTouchListener { _, event ->
            activity.lifecycleScope.launch {
                handleBlurTouch(event)
            }
            true
        }
    }

    fun applyBlur(progress: Int, force: Boolean) {
        val now = System.currentTimeMillis()
        // Skip updates closer than 50 ms apart unless forced
        if (now - lastApplyTime < 50 && !force) return
        // Updated only when an update goes through: for calls at 0, 30 and 60 ms, the call at 30
        // is skipped and the call at 60 runs.
        lastApplyTime = now
        activity.lifecycleScope?.launch {
            photoEditor.validateSource(
                EditorEvent.Blur(progress)
            )
        }
    }
}
