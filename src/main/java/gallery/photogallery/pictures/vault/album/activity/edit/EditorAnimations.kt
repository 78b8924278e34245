/*
 * Two 200 ms fades of a ConstraintLayout, each a ValueAnimator feeding its value to a
 * kind-numbered update listener. fadeOutThen runs 1 to 0 through
 * CaseDispatchAnimatorUpdateListener kind 3 and then invokes the caller's action at the end.
 * fadeIn runs 0 to 1 through AnimationUpdateDispatcher kind 7 and ends by invoking a
 * ValueSupplier(28).
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch5.ValueSupplier
import kotlin.Function0 as NullaryFunction
import app.sticker.overlay.AnimationUpdateDispatcher

object EditorAnimations {

    @JvmStatic
    fun fadeOutThen(layout: ConstraintLayout, action: NullaryFunction<*>) {
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.duration = 200L
        animator.addUpdateListener(CaseDispatchAnimatorUpdateListener(layout, 3))
        animator.start()
        animator.addListener(AnimatorEndAction(action))
    }

    @JvmStatic
    fun fadeIn(layout: ConstraintLayout) {
        val onEnd = ValueSupplier(28)
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
        animator.duration = 200L
        animator.addUpdateListener(AnimationUpdateDispatcher(layout, 7))
        animator.start()
        animator.addListener(AnimatorEndRunner(onEnd))
    }
}
