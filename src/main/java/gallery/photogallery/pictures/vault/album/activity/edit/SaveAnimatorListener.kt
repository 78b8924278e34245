/*
 * Calls SaveResultAnimatorHelper.resetViews with the same binding and host whether the animation
 * ends or is cancelled, so the save-result views are reset on either path.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditSaveBinding

class SaveAnimatorListener(
    private val binding: FragmentEditSaveBinding,
    private val host: SaveResultAnimatorHelper
) : AnimatorListenerAdapter() {
    
    override fun onAnimationCancel(animation: Animator) {
        SaveResultAnimatorHelper.resetViews(binding, host)
    }

    override fun onAnimationEnd(animation: Animator) {
        SaveResultAnimatorHelper.resetViews(binding, host)
    }
}
