/*
 * Glide downsample strategy that fits the requested size within the device's max texture size and
 * shrinks very elongated sources further. maxSize is computed once and the queried size is cached
 * in Utils, with 4096 used when the query returns a value that is not positive.
 */
package com.lanbetec.photoeditor.imageloader

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.lanbetec.photoeditor.util.Utils
import kotlin.math.min

class MaxSizeDownsampleStrategy : DownsampleStrategy() {

    companion object {
        val maxSize = with(Utils) {
            // The value -1 is treated as not yet queried.
            if (maxTextureSize == -1) {
                queryMaxTextureSize().let {
                    maxTextureSize = if (it <= 0) 4096 else it
                }
            }
            maxTextureSize
        }
    }

    override fun getSampleSizeRounding(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): SampleSizeRounding {
        return SampleSizeRounding.QUALITY
    }

    override fun getScaleFactor(
        sourceWidth: Int,
        sourceHeight: Int,
        requestedWidth: Int,
        requestedHeight: Int
    ): Float {
        val maxSize = maxSize
        // With maxSize 4096, a request of 8192x2048 scales by 0.5 to 4096x1024 before the
        // fit-center factor is taken.
        val (width, height) = if (maxSize > 0 && (requestedWidth > maxSize || requestedHeight > maxSize)) {
            val scale = min(maxSize / requestedWidth.toFloat(), maxSize / requestedHeight.toFloat())
            val resultWidth = (requestedWidth * scale).toInt()
            val resultHeight = (requestedHeight * scale).toInt()
            resultWidth to resultHeight
        } else {
            requestedWidth to requestedHeight
        }

        var scale = DownsampleStrategy.FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, width, height)

        val isNeedDownSample = scale > 1f

        // For aspect ratios above 3:1 with a factor of at most 1, the factor is replaced by a cap
        // that ignores the request. Each 2.5 the ratio passes beyond 20 multiplies the cap by
        // 0.95, so 1000x30000 gives 0.95^4, about 0.8145, and a cap of about 3336 on 4096, which
        // returns about 0.111.
        if (!isNeedDownSample && maxSize != 0) {
            if (sourceHeight > 3f * sourceWidth || sourceWidth > 3f * sourceHeight) {
                var threshold = 20f
                var factor = 1f
                while (sourceHeight > threshold * sourceWidth || sourceWidth > threshold * sourceHeight) {
                    threshold += 2.5f
                    factor *= 0.95f
                    if (factor < 0.25f) {
                        break
                    }
                }
                val maxSize1 = maxSize * factor
                return min(min(maxSize1 / sourceWidth, maxSize1 / sourceHeight), 1f)
            }
        }
        return scale
    }

}
