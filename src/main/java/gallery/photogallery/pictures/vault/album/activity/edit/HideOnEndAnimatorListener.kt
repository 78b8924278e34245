/*
 * Hides the editor's text overlay frame when an animation ends and then runs the given cutout
 * callback; start, cancel and repeat are ignored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutoutPanelProvider
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

class HideOnEndAnimatorListener(private val binding: ActivityEditorBinding, private val callback: CutoutPanelProvider) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // The frame is made invisible before the callback runs, so the callback sees it already
        // hidden; because a cancelled Animator also reports its end, cancelling still hides the
        // frame.
        binding.textOverlayFrame.setVisibility(View.INVISIBLE)
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
