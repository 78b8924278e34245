/*
 * Update listener for editor animations whose kind selects the target's type and the effect: 0
 * scrolls the add-image list, 1 slides the crop and options layouts, 2 fades the adjust panel
 * root, and any other kind fades a plain View. A target that does not match its kind fails with
 * ClassCastException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import android.view.View
import app.ui.callbacks.MultiCallback
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding

class EditorAnimationUpdater(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val helper = target as AddImageRVHelper
                // Turns an absolute position into a relative step: a value of 300 with the offset
                // at 120 scrolls 180 pixels, landing on 300.
                val dx = (v as Int) - helper.addImagePanel.recyclerView.computeHorizontalScrollOffset()
                helper.addImagePanel.recyclerView.scrollBy(dx, 0)
            }
            1 -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val progress = v as Float
                val binding = target as ActivityEditorBinding
                // Progress 0 puts the crop layout one full height below its place and the options
                // layout one height above; at 1 both sit at 0.
                binding.cropLayout.translationY = (1f - progress) * binding.cropLayout.measuredHeight
                binding.optionsLayout.translationY = (progress - 1f) * binding.optionsLayout.measuredHeight
            }
            2 -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val binding = target as EditorAdjustPanelBinding
                binding.rootView.alpha = v as Float
            }
            else -> {
                val v = MultiCallback.getAnimatorValue("", "", animator)
                val view = target as View
                view.alpha = v as Float
            }
        }
    }
}
