/*
 * Slides one of three frames into place as an animation runs, with kind choosing the frame and how
 * panelRef is read. Kinds 0 and 1 move the editor binding's text overlay or bottom frame by the
 * height of a ConstraintLayout held in a Kotlin Ref.ObjectRef. Any other kind moves a FrameLayout
 * by the height of a plain View. Unlike EditAnimatorUpdater, kind comes first in the constructor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import anim.AnimatorValues
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import kotlin.jvm.internal.Ref

class PanelAnimatorUpdater(
    val kind: Int,
    val target: Any,
    val panelRef: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // The offset is (1 - value) times the panel height. With a 600 px panel, value 0 puts
            // the frame 600 px down, 0.25 puts it 450 px down, and 1 leaves it in place. The
            // ObjectRef's element is read on every frame, so the offset uses whatever panel it
            // holds at that moment.
            0 -> {
                val value =
                    AnimatorValues.animatedValue(
                        "",
                        "",
                        animation
                    ) as Float
                (target as ActivityEditorBinding).textOverlayFrame.translationY =
                    (1 - value) * (panelRef as Ref.ObjectRef<ConstraintLayout>).element.measuredHeight
            }
            1 -> {
                val value =
                    AnimatorValues.animatedValue(
                        "",
                        "",
                        animation
                    ) as Float
                (target as ActivityEditorBinding).bottomFrame.translationY =
                    (1 - value) * (panelRef as Ref.ObjectRef<ConstraintLayout>).element.measuredHeight
            }
            else -> {
                val value =
                    AnimatorValues.animatedValue(
                        "",
                        "",
                        animation
                    ) as Float
                (target as FrameLayout).translationY =
                    (1 - value) * (panelRef as View).measuredHeight
            }
        }
    }
}
