package gallery.photogallery.pictures.vault.album.utils

import android.content.Context
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object ScreenUtils {
    // Classifies the width/height ratio: 1 above the upper bound, 2 below the lower bound, else 0.
    @JvmStatic
    fun getScreenAspectType(context: Context): Int {
        val dm = context.resources.displayMetrics
        val screenRatio = dm.widthPixels.toFloat() / dm.heightPixels
        CommonHelper.decodeString("", "")
        return when {
            screenRatio > 0.5208333f -> 1
            screenRatio < 0.46182266f -> 2
            else -> 0
        }
    }
}
