package gallery.photogallery.pictures.vault.album.widget.colorpick

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/** The end of the colour preview's fade-out: cancelled while touched, else hidden and its listener told. */
class FadeOutListener(val view: ColorShowView, val animator: ObjectAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (view.touch) {
            animator.cancel()
            return
        }
        view.visibility = View.GONE
        view.mListener?.onFadeOutEnd()
    }
}
