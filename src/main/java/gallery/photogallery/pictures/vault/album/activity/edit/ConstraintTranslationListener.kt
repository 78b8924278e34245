/*
 * Moves a ConstraintLayout vertically as a float animation runs, from the fixed offset back to
 * zero.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.MultiCallback

internal class ConstraintTranslationListener(
    private val layout: ConstraintLayout,
    private val offset: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatorValue = MultiCallback.getAnimatorValue("", "", animation) as Float
        // With offset 300, fraction 0 gives 300, 0.25 gives 225 and 1 gives 0.
        val translation = (1 - animatorValue) * offset
        layout.apply {
            translationY = translation
        }
    }
}
