/*
 * Links the two parts of the 55–85 stage. When the preceding animator ends, it captures the
 * progress of binding.phasedLoading and starts a linear 0–30 ValueAnimator kept in
 * helper.shimmerAnimator. ProgressUpdateListener adds each value to that captured start and may
 * cancel the animator, and RiseEndListener logs its end.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.Log
import android.view.animation.LinearInterpolator
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

/**
 *
 *  两段动画链接组件
 */
internal class RiseAnimationStarter(
    private val helper: RetouchLoadingHelper,
    private val binding: ActivityEditorBinding
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        StoryUtils.onAnimationEnd(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        StoryUtils.onAnimationRepeat(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        StoryUtils.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        val TAG = StringLookup.decodeString("", "")
        // Read once, so every frame adds to the same base instead of compounding.
        val start = binding.phasedLoading.currentProgress()
        Log.d(
            TAG,
            "RetouchStatus. process55_85: 下一节点还没来到，常规上升开始， 本次start:" + start + ","
        )

        helper.shimmerAnimator = ValueAnimator.ofFloat(0f, 30f)
        helper.shimmerAnimator?.apply {
            // A rise of 30 points over 30 s is one point per second, so a start of 60 reaches 75
            // after 15 s.
            duration = 30000L
            interpolator = LinearInterpolator()

            addUpdateListener(
                ProgressUpdateListener(helper, start, binding)
            )
            addListener(RiseEndListener(binding))
            start()
        }
    }
}
