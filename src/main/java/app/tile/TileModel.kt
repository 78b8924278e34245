/*
 * Carries a tile request through Glide. toString leaves out the decoder, so log lines show only
 * path, rect and sample size.
 */
package app.tile

import android.graphics.BitmapRegionDecoder
import android.graphics.Rect

/**
 * 用于 Glide 的 Model 类
 * 封装了解码所需的参数和 BitmapRegionDecoder
 */
data class TileModel(
    val filePath: String,
    val decoder: BitmapRegionDecoder,
    val area: Rect,
    val sampleSize: Int
) {
    override fun toString(): String {
        return "GlideTileModel(filePath='$filePath', area=$area, simpleSize=$sampleSize)"
    }
}
