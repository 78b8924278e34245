/*
 * Shows a loading percentage during an animation as a fixed start offset plus the animated value,
 * capped at 99. Once the helper's stage passes 3, it cancels the helper's rotation animator
 * instead of updating the text.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.ValueAnimator
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import app.math.MathUtils
import java.util.Locale

class LoadingProgressUpdater(
    private val helper: RetouchLoadingHelper,
    private val startProgress: Float,
    private val binding: ActivityEditorBinding
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (helper.stage > 3) {
            helper.rotateAnimator?.cancel()
        } else {
            val progress = startProgress + animator.animatedValue as Float
            // For example, a start of 80 plus an animated 25 gives 105, which is shown as 99.
            val currentProgress = MathUtils.coerceAtMost(progress, 99.0f)

            binding.phasedLoadingView.loadingProgressView.text = String.format(
                Locale.US,
                "".decodeMessageWithIv(""),
                currentProgress
            )
        }
    }
}
