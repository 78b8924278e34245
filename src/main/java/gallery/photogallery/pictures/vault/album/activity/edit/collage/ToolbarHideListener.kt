/*
 * When the animation ends, the toolbar is left fully transparent and invisible. Alpha is forced to
 * 0 so that state also holds when a cancel ends the animation early.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import gallery.photogallery.pictures.vault.album.utils.setInvisible

class ToolbarHideListener(
    private val activity: EditorCollageActivity
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.viewBinding.toolbarLayout.alpha = 0F
        activity.viewBinding.toolbarLayout.setInvisible()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
