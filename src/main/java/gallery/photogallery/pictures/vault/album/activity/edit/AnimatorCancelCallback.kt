/*
 * Listener that reacts only to cancellation: it runs the stored action, then sets the holder's
 * currentAnimator to null; start, end and repeat do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import kotlin.Function0 as NullaryFunction

class AnimatorCancelCallback(
    val action: NullaryFunction<*>,
    val holder: EditorPanelAnimator,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) {
        action.invoke()
        holder.currentAnimator = null
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
