package units

import android.content.Context
import app.async.AppUtils

/** Density-independent lengths in pixels, as the crop ruler draws them. */
object AlphaBlendFilter {
    @JvmStatic
    fun toPixels(context: Context, dp: Float): Int = AppUtils.dp2px(context, dp)
}
