/*
 * Animator listener that, when an animation ends, removes the given view from the mosaic frame,
 * runs the callback and clears the host animator's panelAnimating flag.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.view.View
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding

class RemoveViewOnEndListener2(
    private val binding: ActivityEditorBinding,
    private val view: View,
    private val callback: () -> Any?,
    private val host: EditorPanelAnimator
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        binding.run {
            mosaicFrame.removeView(view)
        }
        callback.invoke()
        // Cleared last, after the removal and the callback. This listener only ever sets it to
        // false.
        host.panelAnimating = false
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
    }
}
