/*
 * Slides the editor's crop layout, and optionally its options layout, in step with a float
 * animation, using each view's measured height as the distance.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import app.ui.callbacks.MultiCallback
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

internal class BottomPanelAnimationListener(
    private val binding: ActivityEditorBinding,
    private val animateBottom: Boolean
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatorValue = MultiCallback.getAnimatorValue("", "", animation) as Float
        val topLayout = binding.cropLayout
        // At fraction 0 the crop layout sits one full height down, and at 1 it is back at 0. The
        // options layout moves the opposite way: 0.5 on a 200px view gives -100px.
        topLayout.translationY = (1 - animatorValue) * topLayout.measuredHeight.toFloat()
        if (animateBottom) {
            val bottomLayout = binding.optionsLayout
            bottomLayout.translationY = (animatorValue - 1) * bottomLayout.measuredHeight.toFloat()
        }
    }
}
