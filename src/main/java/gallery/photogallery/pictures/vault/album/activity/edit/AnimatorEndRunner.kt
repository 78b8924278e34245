/*
 * Listener holding one action, which it invokes from onAnimationEnd; cancel, repeat and start are
 * no-ops, and no holder reference is touched.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import kotlin.Function0 as NullaryFunction

class AnimatorEndRunner(val action: NullaryFunction<*>) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        action.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit
}
