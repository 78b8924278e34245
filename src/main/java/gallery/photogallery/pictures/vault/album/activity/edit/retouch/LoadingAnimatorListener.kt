package gallery.photogallery.pictures.vault.album.activity.edit.retouch

import android.animation.Animator
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlinx.coroutines.delay

internal class LoadingAnimatorListener(
    private val loadingHelper: RetouchLoadingHelper
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        StoryUtils.onAnimationEnd(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        loadingHelper.runInContinueScope {
            delay(500)
            val helper = loadingHelper

            val beautyPanelView = helper.beautyPanelBinding.root
            beautyPanelView.setAlpha(1.0f)

            val tipBanner = loadingHelper.editorBinding.tipBanner
            setVisibleOrGone(tipBanner, false)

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
