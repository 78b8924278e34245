/*
 * Moves every layout in the list vertically by the same amount as a float animation runs, from
 * offset back to zero.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.callbacks.MultiCallback

internal class LayoutTranslationListener(
    private val offset: Float,
    private val layouts: List<ConstraintLayout>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatorValue = MultiCallback.getAnimatorValue("", "", animation) as Float
        for (constraintLayout in layouts) {
            constraintLayout.apply {
                // With offset 120, fraction 0.5 puts each layout at 60 and fraction 1 puts it at
                // 0.
                translationY = (1 - animatorValue) * offset
            }
        }
    }
}
