package callback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import gallery.photogallery.pictures.vault.album.activity.edit.EditOperateCoordinator
import gallery.photogallery.pictures.vault.album.activity.edit.finishFitGuide

/** The editor coordinator's animation listener; [id] says which animation it follows (7: the fit guide). */
internal class CoordinatorListener(private val coordinator: EditOperateCoordinator, private val id: Int) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (id == 7) coordinator.finishFitGuide()
    }
}
