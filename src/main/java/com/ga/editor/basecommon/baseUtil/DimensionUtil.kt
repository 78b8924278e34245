package com.ga.editor.basecommon.baseUtil

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue

/**
 * dp/px conversion and screen sizes. The forms without a context use the system display metrics;
 * the forms with one use that context's metrics. Callers read the same conversion under several
 * names (dpToPx, dp2px, dp, dipToPx …).
 */
object DimensionUtil {

    private val systemMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    private fun toPxFloat(metrics: DisplayMetrics, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)

    // Rounded to the nearest pixel, as layout sizes are.
    private fun toPxInt(metrics: DisplayMetrics, dp: Number): Int =
        (toPxFloat(metrics, dp) + 0.5f).toInt()

    private fun metricsOf(context: Context?): DisplayMetrics =
        context?.resources?.displayMetrics ?: systemMetrics

    @JvmStatic
    fun dpToPx(dp: Number): Int = toPxInt(systemMetrics, dp)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Number): Float = toPxFloat(metricsOf(context), dp)

    @JvmStatic
    fun dp2px(dp: Number): Int = toPxInt(systemMetrics, dp)

    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Int = toPxInt(metricsOf(context), dp)

    @JvmStatic
    fun dp(dp: Number): Int = toPxInt(systemMetrics, dp)

    @JvmStatic
    fun dipToPx(dp: Number): Int = toPxInt(systemMetrics, dp)

    @JvmStatic
    fun dp2pxInt(dp: Number): Int = toPxInt(systemMetrics, dp)

    @JvmStatic
    fun dpToPxInt(context: Context?, dp: Number): Int = toPxInt(metricsOf(context), dp)

    @JvmStatic
    fun dpToPxFloat(dp: Number): Float = toPxFloat(systemMetrics, dp)

    @JvmStatic
    fun dpToPxF(dp: Number): Float = toPxFloat(systemMetrics, dp)

    @JvmStatic
    fun dp2pxF(dp: Number): Float = toPxFloat(systemMetrics, dp)

    @JvmStatic
    fun toPx(context: Context?, dp: Number): Float = toPxFloat(metricsOf(context), dp)

    @JvmStatic
    fun px2sp(context: Context?, px: Number): Float {
        val metrics = metricsOf(context)
        return px.toFloat() / (metrics.scaledDensity)
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metricsOf(context).widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metricsOf(context).heightPixels

    @JvmStatic
    fun getDisplayWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic
    fun screenWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic
    fun dpWidth(context: Context?): Int = getScreenWidth(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = Utils.getStatusBarHeight(context)

    /**
     * Width of the display cutout on the side it takes (the larger of the left and right safe
     * insets), or 0 without a cutout or before the window is attached.
     */
    @JvmStatic
    fun getCutoutWidth(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        val cutout = activity.window?.decorView?.rootWindowInsets?.displayCutout ?: return 0
        return maxOf(cutout.safeInsetLeft, cutout.safeInsetRight)
    }
}
