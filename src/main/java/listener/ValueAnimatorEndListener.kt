package listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import gallery.photogallery.pictures.vault.album.widget.VideoSpeedSlider

/** A cancelled snap animation still leaves the speed slider on the tick it was heading to. */
class ValueAnimatorEndListener(private val slider: VideoSpeedSlider, private val value: Float) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        slider.setValue(value)
    }
}
