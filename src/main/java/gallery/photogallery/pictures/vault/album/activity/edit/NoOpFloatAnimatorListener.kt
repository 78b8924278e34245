package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ValueAnimator
import app.ui.callbacks.MultiCallback

internal class NoOpFloatAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only reads the animated value as a Float; nothing is updated.
        val value = MultiCallback.getAnimatorValue("", "", animation) as Float
    }
}
