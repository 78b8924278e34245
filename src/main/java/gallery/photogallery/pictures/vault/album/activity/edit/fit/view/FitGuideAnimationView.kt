package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/**
 * The fit tool's first-use guide animation, with the short names the fit preparation calls:
 * [j] plays it, [h]'s animator [Player.c] takes its listeners.
 */
class FitGuideAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs) {

    fun j() = playAnimation()

    val h = Player()

    inner class Player {
        val c = Listeners()
    }

    inner class Listeners {
        fun addListener(listener: Animator.AnimatorListener) = addAnimatorListener(listener)
    }
}
