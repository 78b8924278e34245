package com.lanbetec.addimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.cutout.CutOutSnapshot
import me.selnotec.imaging.core.StrokeType

/**
 * Bitmap 合成工具类
 * 负责将源 Bitmap 与抠图结果（支持描边和背景色）进行合成
 */
object BitmapComposer {

    /**
     * 合成抠图图层（背景色 + 描边 + 抠图层）
     *
     * @param source 源图
     * @param snapshot 抠图快照（包含 alpha 图、描边、背景色和变换信息）
     * @return 合成后的 Bitmap，如果 source 为 null 则返回 snapshot.bitmap，出错时返回 source
     */
    fun composeCutoutLayers(source: Bitmap?, snapshot: CutOutSnapshot): Bitmap {
        val matting = snapshot.bitmap
        
        // 如果没有源图，直接返回 alpha 图
        if (source == null) {
            // The snapshot's own matte is returned, not a copy.
            return matting
        }
        
        try {
            // 创建新的 Bitmap 用于合成
            val newImage = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newImage)
            
            // 应用变换矩阵
            canvas.concat(snapshot.matrix)
            
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            
            // 应用图层叠加（背景色）
            val hasLayer = snapshot.layerIndex != -1000000
            if (hasLayer) {
                canvas.drawColor(snapshot.layerIndex)
            }
            
            // 绘制描边（在抠图之前绘制，这样会在抠图下面）
            val hasStroke = snapshot.contour.strokeType != StrokeType.NONE
            if (hasStroke) {
                snapshot.contour.drawContours(canvas)
            }
            
            // 使用 saveLayer 来正确处理 xfermode
            val saveCount = if (hasLayer || hasStroke) {
                canvas.saveLayer(0f, 0f, newImage.width.toFloat(), newImage.height.toFloat(), null)
            } else {
                0
            }
            
            // 先绘制 alpha 图
            canvas.drawBitmap(matting, 0f, 0f, null)
            // 再用 SRC_IN 绘制源图，只保留 alpha 图覆盖的部分
            canvas.drawBitmap(source, 0f, 0f, paint)
            
            // 清除 xfermode，避免影响后续操作
            paint.xfermode = null
            
            // 如果有使用 saveLayer，需要恢复
            if (saveCount > 0) {
                canvas.restoreToCount(saveCount)
            }
            
            return newImage
        } catch (e: Exception) {
            GLog.logFatal(e)
            // On failure the unmodified source is returned, so callers always get a bitmap.
            return source
        }
    }
    
    /**
     * 从原始 Bitmap 中减去 subtract Bitmap
     *
     * @param original 原始 Bitmap
     * @param subtract 要减去的 Bitmap
     * @return 合成后的 Bitmap，如果尺寸不匹配则返回 original
     */
    fun subtractBitmap(original: Bitmap, subtract: Bitmap): Bitmap {
        // On a size mismatch, the original itself is returned, not a copy.
        if (original.width != subtract.width || original.height != subtract.height) {
            return original
        }
        
        val newImage = Bitmap.createBitmap(
            original.width,
            original.height,
            original.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newImage)
        val paint = Paint()
        
        // 先绘制要减去的 Bitmap
        canvas.drawBitmap(subtract, 0f, 0f, paint)
        
        // 使用 SRC_OUT 模式从原始 Bitmap 中减去
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        // SRC_OUT keeps original pixels only where subtract is transparent. Alpha 255 removes a
        // pixel; alpha 0 keeps it whole.
        canvas.drawBitmap(original, 0f, 0f, paint)
        
        paint.xfermode = null
        return newImage
    }
}
