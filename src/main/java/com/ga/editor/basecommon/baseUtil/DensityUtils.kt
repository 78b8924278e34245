package com.ga.editor.basecommon.baseUtil

import android.content.Context

/** Whole-pixel dp conversions with a context; the same conversion as DimensionUtil.dp2px. */
object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Int = DimensionUtil.dp2px(context, dp)

    @JvmStatic
    fun dipToPx(context: Context?, dp: Number): Int = DimensionUtil.dp2px(context, dp)

    @JvmStatic
    fun dpToPx(context: Context?, dp: Number): Int = DimensionUtil.dp2px(context, dp)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = DimensionUtil.getScreenHeight(context)
}
