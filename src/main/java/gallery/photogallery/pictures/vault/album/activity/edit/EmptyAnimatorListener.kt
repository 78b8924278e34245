/*
 * No-op Animator.AnimatorListener whose four callbacks all have empty bodies. It suits callers
 * that must pass a listener but need no reaction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator

class EmptyAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
