/*
 * Serves as the update listener for three panel animations chosen by kind, reading the animated
 * value as a Float on each frame. Kind 0 fades the adjust panel, kind 1 slides the crop and
 * options layouts, and any other kind fades a ViewGroup.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import anim.AnimatorValues
import android.animation.ValueAnimator
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding

class EditAnimatorUpdater(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val value =
                    AnimatorValues.animatedValue("", "", animation) as Float
                (target as EditorAdjustPanelBinding).rootView.alpha = value
            }
            // At value 0 the crop layout sits one full height below its place and the options
            // layout one full height above. At 1 both are at 0, so with a 300 px crop layout a
            // value of 0.5 puts it 150 px down.
            1 -> {
                val value =
                    AnimatorValues.animatedValue("", "", animation) as Float
                (target as ActivityEditorBinding).also { binding ->
                    binding.cropLayout.translationY =
                        (1 - value) * binding.cropLayout.measuredHeight
                    binding.optionsLayout.translationY =
                        (value - 1) * binding.optionsLayout.measuredHeight
                }
            }
            else -> {
                val value =
                    AnimatorValues.animatedValue("", "", animation) as Float
                (target as ViewGroup).alpha = value
            }
        }
    }
}
