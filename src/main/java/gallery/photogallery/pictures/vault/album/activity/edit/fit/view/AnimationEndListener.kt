/*
 * Adapts a no-argument callback to Animation.AnimationListener, running it only when the animation
 * ends and ignoring start and repeat.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.view.animation.Animation

class AnimationEndListener(private val callback: () -> Unit) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit
    override fun onAnimationEnd(animation: Animation?) = callback()
    override fun onAnimationRepeat(animation: Animation?) = Unit
}
