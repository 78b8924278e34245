/*
 * Ends the fade-in: when the animator set finishes, selection mode is cleared and the whole
 * adapter is rebound.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator

class NotifyEndListener(private val adjustPanel: CollageFragment) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Android also calls this after a cancel, so the flag is reset either way.
     */
    override fun onAnimationEnd(animation: Animator) {
        adjustPanel.isSelectionMode = false
        adjustPanel.adapter.value.notifyDataSetChanged()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
