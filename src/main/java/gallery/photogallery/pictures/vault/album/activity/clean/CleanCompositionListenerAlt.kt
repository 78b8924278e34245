/*
 * Puts a loaded Lottie composition on the activity's scan animation and starts playback, in the
 * same steps as CleanCompositionListener.
 */
package gallery.photogallery.pictures.vault.album.activity.clean

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

class CleanCompositionListenerAlt(val activity: JunkCleanActivity) : LottieListener<LottieComposition> {

    override fun onResult(result: LottieComposition) {
        activity.binding.scanAnimation.setComposition(result)
        activity.binding.scanAnimation.playAnimation()
    }
}
