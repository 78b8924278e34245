package gallery.photogallery.pictures.vault.album.activity.edit.fit.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** The fit tool's first-use guide animation. */
class FitGuideAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs)
