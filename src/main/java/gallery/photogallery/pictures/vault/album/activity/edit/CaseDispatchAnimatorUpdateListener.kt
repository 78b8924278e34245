/*
 * One listener serves four animations, with kind choosing the type that target is cast to and how
 * the animator's Float value is applied. Kind 0 slides two layouts of an ActivityEditorBinding in
 * opposite directions, kind 1 offsets a ViewGroup, kind 2 fades an adjust panel's root view, and
 * any other kind fades a ConstraintLayout. A target that does not match its kind throws
 * ClassCastException on the first frame.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding

class CaseDispatchAnimatorUpdateListener(
    private val target: Any,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animator.animatedValue as Float
                (target as ActivityEditorBinding).run {
                    with(cropLayout) {
                        // At value 0.25 with a measured height of 400, cropLayout sits 300 below
                        // its place and optionsLayout sits 300 above its own; at value 1 both rest
                        // at 0.
                        translationY =
                            (1 - value).times(measuredHeight.toFloat())
                    }
                    with(optionsLayout) {
                        translationY =
                            (value - 1).times(measuredHeight.toFloat())
                    }
                }
            }

            1 -> {
                (target as ViewGroup).run {
                    val value = animator.animatedValue as Float
                    translationY =
                        value.times(measuredHeight.toFloat())
                }
            }

            2 -> {
                (target as EditorAdjustPanelBinding).run {
                    (animator.animatedValue as Float).let { rootView.alpha = it }
                }
            }

            else -> {
                (target as ConstraintLayout).run {
                    (animator.animatedValue as Float).let { alpha = it }
                }
            }
        }
    }
}
