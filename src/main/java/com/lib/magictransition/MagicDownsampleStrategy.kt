/*
 * A Glide downsample strategy with QUALITY rounding whose scale factor is the larger of the width
 * and height ratios, halved when one side is over six times the other, and capped at 1. For
 * example, a 600x4000 source and a 300x300 target give max(0.5, 0.075) * 0.5 = 0.25. instance is
 * one shared object.
 */
package com.lib.magictransition

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import kotlin.math.max
import app.math.MathUtils

class MagicDownsampleStrategy : DownsampleStrategy()
{

    override fun getSampleSizeRounding(
        sourceWidth: Int, sourceHeight: Int, width: Int, height: Int
    ): DownsampleStrategy.SampleSizeRounding
    {
        return DownsampleStrategy.SampleSizeRounding.QUALITY
    }

    override fun getScaleFactor(
        sourceWidth: Int, sourceHeight: Int, width: Int, height: Int
    ): Float
    {
        // Very long images are scaled to half
        val percent =
            if (sourceHeight.toFloat() > sourceWidth * 6f || sourceWidth.toFloat() > sourceHeight * 6f) 0.5f else 1f
        return MathUtils.min(
            max(width.toFloat() / sourceWidth, height.toFloat() / sourceHeight) * percent,
            1f
        )
    }

    companion object
    {
        @JvmField
        val instance = MagicDownsampleStrategy()
    }
}
