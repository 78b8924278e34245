/*
 * Reads pixel sizes from the context's current display metrics and turns dp into pixels by the
 * screen density.
 */
package display

import android.content.Context
import kotlin.math.roundToInt

/** Screen size and dp conversion. */
object DisplayUtil {
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun mobileWidth(context: Context): Int = screenWidth(context)

    /**
     * Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5, which becomes 2px, and 1.5dp at
     * density 2.0 gives 3px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())
}
