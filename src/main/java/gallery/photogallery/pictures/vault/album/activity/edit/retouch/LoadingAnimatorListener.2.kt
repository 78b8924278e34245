package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

class LoadingAnimatorListener(
    private val helper: RetouchLoadingHelper,
    private val binding: ActivityEditorBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        val curProgress = binding.phasedLoadingView.currentProgress()
        // Fast rise finished; the regular rise starts from the current progress
        "".decodeMessageWithIv("")
        helper.rotateAnimator = ValueAnimator.ofFloat(0.0f, 60.0f)
        helper.rotateAnimator?.setDuration(60000L)
        helper.rotateAnimator?.interpolator = LinearInterpolator()

        helper.rotateAnimator?.addUpdateListener(
            LoadingProgressUpdater(
                helper,
                curProgress,
                binding
            )
        )
        helper.rotateAnimator?.addListener(ProgressEndListener(binding))
        helper.rotateAnimator?.start()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    class ProgressEndListener(private val binding: ActivityEditorBinding) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // Regular rise finished
            "".decodeMessageWithIv("")
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
}
