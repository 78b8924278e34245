package gallery.photogallery.pictures.vault.album.utils

import android.app.Activity

/** What the rating sheet reports back. */
object RateHelper {
    /**
     * The sheet's caller: [ratingValue] is the prompt that opened it (RateUsHelper.getRateText),
     * [hostActivity] the screen it sits on.
     */
    open class RatingListener(@JvmField val ratingValue: Int, @JvmField val hostActivity: Activity) {
        /** [state] is the picked star count (0 = none); [rated] tells whether a pick was made or submitted. */
        open fun ratingCompleted(state: Int, rated: Boolean) {}
    }
}
