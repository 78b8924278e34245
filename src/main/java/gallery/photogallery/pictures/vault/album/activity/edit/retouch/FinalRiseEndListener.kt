/*
 * Does the same job as the 55–85 end listener, but for the final 85–100 stage: on end it logs the
 * progress of binding.phasedLoading, while start, cancel and repeat pass the animator to
 * StoryUtils.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.Animator
import android.util.Log
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

/**
 * 85-100 阶段快速上升结束监听
 */
internal class FinalRiseEndListener(private val binding: ActivityEditorBinding) : Animator.AnimatorListener {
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
        val TAG = StringLookup.decodeString("", "");
        // Progress is read when the callback fires, so a rise cancelled midway logs the value it
        // reached, not 100.
        Log.d(
            TAG,
            "RetouchStatus. process85_100: 快速上升结束， 当前进度：" + binding.phasedLoading.currentProgress()
        )

    }
}
