/*
 * Has the same behavior as EditorPanelAnimationEndListener. At animation end it adds the
 * activity's callback to recyclerList as an item touch listener, and ignores every other animator
 * event.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator

class EditorPanelAnimationEndListenerB(private val activity: EditorActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) {
        activity.binding.recyclerList.addOnItemTouchListener(activity.callback)
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
