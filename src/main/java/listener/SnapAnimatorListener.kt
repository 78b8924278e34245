package listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import gallery.photogallery.pictures.vault.album.widget.VideoSpeedSlider

/** When the speed slider's snap animation ends, the slider rests exactly on the tick. */
class SnapAnimatorListener(private val slider: VideoSpeedSlider, private val value: Float) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        slider.setValue(value)
    }
}
