/*
 * Brings a Bitmap to ARGB_8888 and to even width and height, both as object methods and as Bitmap
 * extensions that delegate to them.
 */
package com.renvalio.beautylib.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix

internal object BitmapUtils {
    /**
     * 如果 bitmap 不是 android 默认 32 位格式，那么转换成 32 位格式
     */
    fun toArgb8888(src: Bitmap): Bitmap {
        val targetConfig = Bitmap.Config.ARGB_8888
        // The same instance comes back when it is already ARGB_8888, so callers cannot assume a
        // copy.
        if (src.config == targetConfig) return src
        return Bitmap.createBitmap(src.width, src.height, targetConfig)
            .also { Canvas(it).drawBitmap(src, 0f, 0f, null) }
    }

    /**
     * 如果宽高不是偶数，将图片缩放到偶数宽高
     */
    fun padToEvenSize(src: Bitmap): Bitmap {
        val oldWidth = src.width
        val oldHeight = src.height
        val newWidth = if (oldWidth % 2 == 0) oldWidth else oldWidth + 1
        val newHeight = if (oldHeight % 2 == 0) oldHeight else oldHeight + 1
        // Stretches rather than pads: a 101x100 source is scaled by 102/101 and 1 with filtering,
        // and an even-sized bitmap is returned as is.
        return if (newWidth == oldWidth && newHeight == oldHeight) src else {
            val w = newWidth.toFloat() / oldWidth
            val h = newHeight.toFloat() / oldHeight
            val matrix = Matrix().also { it.postScale(w, h) }
            Bitmap.createBitmap(src, 0, 0, oldWidth, oldHeight, matrix, true)
        }
    }
}

internal fun Bitmap.toArgb8888(): Bitmap = BitmapUtils.toArgb8888(this)

internal fun Bitmap.padToEvenSize(): Bitmap = BitmapUtils.padToEvenSize(this)
