/*
 * Forwards only the end of an animation to onEnd, ignoring start, repeat and cancel. On Android, a
 * cancelled animator also reports its end, so onEnd runs after a cancel too. The CropAnimUseCase
 * argument is accepted but not stored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.dispatch9.ActionInvoker2

import android.animation.Animator

class InvokeOnEndListener(
    cropAnimUseCase: CropAnimUseCase,
    val onEnd: ActionInvoker2
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
