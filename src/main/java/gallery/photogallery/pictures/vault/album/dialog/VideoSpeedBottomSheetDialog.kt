/*
 * Bottom sheet for choosing a playback speed from five preset labels or a slider. The labels are
 * added in the same order as speedValues, so tapping label i selects speedValues[i] before the
 * click is passed on with that index. The reset icon puts initialSpeed back on the slider and
 * highlights the label whose tag equals it. Slider moves are stored in currentSpeed.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import app.dispatch2.DispatchingCallback
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.ga.editor.basecommon.widget.TypeFaceTextView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.databinding.DialogVideoSpeedBinding

class VideoSpeedBottomSheetDialog(
    activity: Activity,
    val initialSpeed: Float,
    val speedListener: DispatchingCallback
) : BaseBottomSheetHideNavigationDialog<DialogVideoSpeedBinding>(activity) {

    @JvmField
    var currentSpeed = 0f
    @JvmField
    var hasChanged = false
    @JvmField
    var speedApplied = false
    var hasSelection = false

    val speedViews = ArrayList<TypeFaceTextView>()
    /**
     * Indexes line up with speedViews; for example, index 3 (the faster label) is 1.5f.
     */
    val speedValues = listOf(0.5f, 0.75f, 1.0f, 1.5f, 2.0f)
    val normalBackground: Drawable? = ContextCompat.getDrawable(activity, R.drawable.shape_bg_100_normal)
    val selectedBackground: Drawable? = ContextCompat.getDrawable(activity, R.drawable.shape_bg_100_selected)

    init {
        speedViews.add(binding.speedLabelSlow)
        speedViews.add(binding.speedLabelNormal)
        speedViews.add(binding.speedLabelFast)
        speedViews.add(binding.speedLabelFaster)
        speedViews.add(binding.speedLabelFastest)
        binding.iconImage.setOnClickListener {
            // Reset finds the label by its view tag, not by its index in speedValues.
            binding.speedSlider.setValue(initialSpeed)
            var selectedState: View? = null
            for (view in speedViews) {
                view.background = normalBackground
                if (view.tag == initialSpeed) {
                    selectedState = view
                }
            }
            selectedState?.background = selectedBackground
        }
        speedViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                selectSpeed(speedValues[index])
                // The chosen speed is applied to the player and the sheet closes
                click.ActionClickListener(index, 4, this).onClick(view)
            }
        }

        selectSpeed(initialSpeed)
        binding.speedSlider.setOnValue {
            currentSpeed = it
        }
    }

    /**
     * selectSpeed clears speedApplied and every highlight, then highlights the label at the
     * speed's index. indexOf compares floats exactly, so a speed such as 1.25f highlights no label
     * but still moves the slider.
     */
    fun selectSpeed(speed: Float) {
        speedApplied = false
        speedViews.forEach { it.background = normalBackground }

        speedValues.indexOf(speed).takeIf { it != -1 }?.let { index ->
            speedViews.getOrNull(index)?.background = selectedBackground
        }

        binding.speedSlider.setValue(speed)
    }
}
