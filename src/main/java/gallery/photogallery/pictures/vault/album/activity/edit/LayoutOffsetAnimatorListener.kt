/*
 * Slides a FrameLayout vertically by the anchor view's measured height, scaled by the animator's
 * Float value. Both kind branches compute the same offset.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout

class LayoutOffsetAnimatorListener(
    private val layout: FrameLayout,
    private val anchor: View, private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = animator.animatedValue as Float
                // For example, value 0.4 with an anchor height of 500 gives translationY 300, and
                // value 1 gives 0, the resting position.
                layout.translationY = (1 - value).times(anchor.measuredHeight.toFloat())
            }

            else -> {
                val value = animator.animatedValue as Float
                layout.translationY = (1 - value).times(
                    anchor.measuredHeight.toFloat()
                )
            }
        }
    }
}
