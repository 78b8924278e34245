/*
 * Two animator listeners move the retouch loading screen through its phases, sharing one
 * RetouchLoadingHelper. When the fast rise ends, LoadingAnimatorListener reads the loading view's
 * current progress. It then builds a 60-second linear animator, stores it in
 * helper.rotateAnimator, attaches LoadingProgressUpdater and ProgressEndListener, and starts it.
 * When its own animation ends, LoadingEndAnimatorListener waits 500 ms, makes the beauty panel
 * opaque, hides the tip banner and emits event 6 on the helper's event flow.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.Animator
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.delay
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

/** Ends the loading: after a short pause the beauty panel shows and the tip banner hides. */
internal class LoadingEndAnimatorListener(
    private val loadingHelper: RetouchLoadingHelper
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        StoryUtils.onAnimationEnd(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        // delay and emit suspend, so they run inside the block given to runInContinueScope rather
        // than directly in the callback.
        loadingHelper.runInContinueScope {
            delay(500)
            val helper = loadingHelper

            val beautyPanelView = helper.beautyPanelBinding.root
            beautyPanelView.setAlpha(1.0f)

            val tipBanner = loadingHelper.binding.tipBanner
            tipBanner.setVisibleOrGone(false)

            // Emitted only after the panel and banner have changed, so collectors of eventFlow see
            // the final layout.
            loadingHelper.eventFlow.emit(6)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        StoryUtils.onAnimationRepeat(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        StoryUtils.onAnimationStart(animation)
    }
}


class LoadingAnimatorListener(
    private val helper: RetouchLoadingHelper,
    private val binding: ActivityEditorBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Captured before the new animator starts, so LoadingProgressUpdater continues from where
        // the fast rise stopped.
        val curProgress = binding.phasedLoadingView.currentProgress()
        // Fast rise finished; the regular rise starts from the current progress
        "".decodeMessageWithIv("")
        // From 0 to 60 over 60000 ms with a linear interpolator, the value rises one unit per
        // second: at 30 s it reads 30. Any previous rotateAnimator reference is replaced here
        // without being cancelled.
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
        // The end listener needs only the binding, not the helper.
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
