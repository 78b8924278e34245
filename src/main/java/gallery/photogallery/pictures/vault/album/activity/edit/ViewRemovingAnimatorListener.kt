/*
 * Runs a callback when an animation ends and then makes the container invisible; start, cancel and
 * repeat do nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.view.ViewGroup
import gallery.photogallery.pictures.vault.album.utils.setInvisible

class ViewRemovingAnimatorListener(private val callback: () -> Any?, private val container: ViewGroup) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Unlike HideOnEndAnimatorListener, this runs the callback before hiding, so the callback
        // still sees the container's previous visibility.
        callback.invoke()
        container.setInvisible()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
