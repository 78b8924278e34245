/*
 * Animator listener that runs the ApplyRangeStyleAction when an animation ends and ignores start,
 * repeat and cancel. A cancelled Animator still delivers onAnimationEnd, so the action also runs
 * after a cancellation.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.ApplyRangeStyleAction

class RunOnAnimationEndListener(
    private val callback: ApplyRangeStyleAction
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
    }
}
