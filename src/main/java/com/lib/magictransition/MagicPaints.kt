/*
 * A single Paint with bitmap filtering and dithering, reused by MagicBitmapTransformation for
 * smoother scaled drawing.
 */
package com.lib.magictransition

import android.graphics.Paint

object MagicPaints {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
}
