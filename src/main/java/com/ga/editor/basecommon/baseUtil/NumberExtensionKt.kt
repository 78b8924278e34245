@file:JvmName("NumberExtensionKt")

package com.ga.editor.basecommon.baseUtil

import android.content.Context

/** Int 扩展：快捷获取尺寸资源 */
fun Int.getPixelSizeFromRes(context: Context): Int =
    context.resources.getDimensionPixelSize(this)
