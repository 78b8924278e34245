/*
 * When its animation ends, switches the phased loading view from its progress view, two
 * description lines and dot animation to the circular progress indicator. The start, cancel and
 * repeat callbacks do nothing. The only state it holds is the view binding given at construction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.Animator
import gallery.photogallery.pictures.vault.album.databinding.ViewPhasedLoadingBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible

class PhasedLoadingEndListener(private val binding: ViewPhasedLoadingBinding) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        binding.loadingProgress.setGone()
        binding.loadingProgressDescLine1.setGone()
        binding.loadingProgressDesc.setGone()
        binding.dotProgressLoadingView.stop()
        binding.dotProgressLoadingView.setGone()
        binding.loadingCircleProgress.setVisible()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
