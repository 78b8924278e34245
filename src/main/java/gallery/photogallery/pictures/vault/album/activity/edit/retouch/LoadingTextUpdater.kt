/*
 * Animator listener whose behaviour is fixed by the mode given at construction. MODE_PROGRESS
 * writes the animated value, capped at 100, into the loading percentage label. Any other mode
 * turns the circular progress view by the animated value.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.ValueAnimator
import anim.AnimatorValues
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import app.math.MathUtils
import java.util.Locale

class LoadingTextUpdater(private val binding: ActivityEditorBinding, private val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            MODE_PROGRESS -> {
                // The value is read through AnimatorValues, and a value that is not a Float makes
                // the cast throw.
                val floatValue = AnimatorValues.getAnimatorValue("", "", animator) as Float
                // Values below 100 pass through the cap unchanged, while in the else branch a
                // value such as 100.4 is shown as 100.
                if (floatValue < 100.0f) {
                    binding.phasedLoadingView.loadingProgressView.text =
                        String.format(
                            Locale.US,
                            "".decodeMessageWithIv(""),
                            MathUtils.coerceAtMost(floatValue, 100.0f)
                        )
                } else {
                    binding.phasedLoadingView.loadingProgressView.text =
                        String.format(
                            Locale.US,
                            "".decodeMessageWithIv(""),
                            MathUtils.coerceAtMost(floatValue, 100.0f)
                        )
                }
            }
            else -> {
                // Rotation is in degrees, so 360 is one full turn.
                val animatedValue = animator.animatedValue as Float
                binding.phasedLoadingView.binding.loadingCircleProgress.rotation = animatedValue
            }
        }
    }

    companion object {
        const val MODE_PROGRESS = 0
    }
}
