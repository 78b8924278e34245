/*
 * Animator listener for the toolbar that acts only on cancellation.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import gallery.photogallery.pictures.vault.album.utils.setInvisible

class ToolbarAnimatorListener(private val activity: EditorCollageActivity) :
    Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {
        // A cancelled animation would otherwise leave the toolbar partly visible, so it is forced
        // fully transparent and invisible.
        activity.viewBinding.toolbarLayout.setAlpha(0.0f)
        activity.viewBinding.toolbarLayout.setInvisible()
    }
}
