/*
 * Turns each frame of the rise animator into the loading text. The animated increment is added to
 * a fixed startProgress, capped and written to binding.phasedLoading's progress view. Once
 * helper.stage has moved past 4, it stops the running animator instead.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.ValueAnimator
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import app.math.MathUtils
import java.util.Locale

internal class ProgressUpdateListener(
    private val helper: RetouchLoadingHelper,
    private val startProgress: Float,
    private val binding: ActivityEditorBinding
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (helper.stage > 4) {
            helper.shimmerAnimator?.cancel()
        } else {
            // For example, a start of 72 plus an increment of 30 gives 102, which is shown as 99.
            val addProgress = animation.animatedValue as Float
            // 最多显示到99
            val currentProgress = MathUtils.clampMax(
                startProgress + addProgress,
                99f
            )
            // 更新文本进度
            binding.phasedLoading.getLoadingProgressView().text =
                StringLookup.decodeString("", "")
                    .format(Locale.US, currentProgress)

        }

    }
}
