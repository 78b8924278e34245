/*
 * Converts dp values to pixels and reads string resources through a weakly held Context, which
 * callers must set in contextRef before the first conversion.
 */
package com.ga.editor.basecommon.dimen.expansion

import android.content.Context
import java.lang.ref.WeakReference

/** 尺寸换算与字符串资源获取工具 */
object DimensionExt {
    /** 使用前需先设置 */
    var contextRef: WeakReference<Context>? = null

    /**
     * Density is read once on first access and then cached, so a later change of contextRef does
     * not affect it; if no Context is reachable at that moment, the access throws and is retried
     * on the next access.
     */
    val densityLazy: Lazy<Float> = lazy {
        contextRef?.get()?.resources?.displayMetrics?.density
            ?: throw IllegalStateException("请先调用 DimensionExt.init(context) 初始化")
    }

    private val scaledDensityLazy: Lazy<Float> = lazy {
        contextRef?.get()?.resources?.displayMetrics?.scaledDensity
            ?: throw IllegalStateException("请先调用 DimensionExt.init(context) 初始化")
    }

    /**
     * Adds 0.5 before truncating in order to round: 10 at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dpToPx(value: Int): Int =
        (value * densityLazy.value + 0.5f).toInt()

    /**
     * Returns an empty string when contextRef is unset or its Context has been collected.
     */
    @JvmStatic
    fun getStringSafe(resId: Int): String =
        contextRef?.get()?.getString(resId) ?: ""
}
