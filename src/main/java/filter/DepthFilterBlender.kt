/*
 * Filters a photo in depth layers: one property for the whole image, plus separate ones for the
 * subject and non-subject areas that a mask picks out. applyFilters chooses between a masked blend
 * and a single whole-image GPU pass. blendMasked renders two fully filtered copies and composites
 * them through the mask with Porter-Duff modes. The object keeps no state, so its calls may come
 * in any order.
 */
package filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.util.FilterUtils
import app.filter.FilterChainBuilder
import jp.co.cyberagent.android.gpuimage.GPUImageV2
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import java.util.EnumMap

/**
 * 深度滤镜混合器
 * 前景: 主体区域
 * 背景: 非主体区域
 */
object DepthFilterBlender {
    
    /**
     * 应用滤镜到图片
     * @param context 上下文
     * @param originalBitmap 原始图片
     * @param maskBitmap 主体蒙版, 为空时只应用ALL滤镜
     * @param filterProperties 滤镜属性:
     *                   - ALL: 应用到整个图像
     *                   - FRONT: 应用到前景(抠图区域)
     *                   - BACK: 应用到背景(非抠图区域)
     * @return 处理后的Bitmap
     */
    fun applyFilters(
        context: Context,
        originalBitmap: Bitmap,
        maskBitmap: Bitmap?,
        filterProperties: Map<DepthTypeOptions, FilterProperty>
    ): Bitmap {
        // A missing key counts as FilterProperty.ORIGINAL, so callers may pass only the layers
        // they set, or an empty map.
        val fg = filterProperties[DepthTypeOptions.FRONT] ?: FilterProperty.ORIGINAL
        val bg = filterProperties[DepthTypeOptions.BACK] ?: FilterProperty.ORIGINAL
        val all = filterProperties[DepthTypeOptions.ALL] ?: FilterProperty.ORIGINAL

        var output = originalBitmap
        
        // 检查是否需要处理FG或BG
        val needFgBgProcessing = !fg.isNotAdjusted() || !bg.isNotAdjusted()
        
        // If FRONT or BACK is adjusted but the mask is null, control falls to the else branch and
        // only ALL is applied; on the masked path, ALL is applied inside blendMasked instead.
        if (needFgBgProcessing && maskBitmap != null) {
            // 有深度信息且有FG/BG滤镜需要应用
            output = blendMasked(
                context,
                originalBitmap,
                maskBitmap,
                BaseImageUtils.extractSilhouette(maskBitmap),
                all,
                fg,
                bg
            )
        } else if (!all.isDefault() && !all.isNotAdjusted()) {
            // 只应用基础滤镜到整个图像
            val filter = FilterChainBuilder.create(all, 0)
            try {
                val gpuImage = GPUImageV2(context)
                gpuImage.d(filter)
                val result = gpuImage.b(originalBitmap)
                // A null result or any throwable leaves output as the input bitmap itself.
                if (result != null) {
                    output = result
                }
            } catch (e: Throwable) {
                GLog.logFatal(e)
            }
        }
        return output
    }

    /**
     * Each layer is filtered over the whole source with ALL plus its own property, then cut to its
     * area. The result is a new ARGB_8888 bitmap the size of srcBitmap.
     */
    fun blendMasked(
        context: Context,
        srcBitmap: Bitmap,
        maskBitmap: Bitmap?,
        mask: Bitmap?,
        allProperty: FilterProperty,
        frontProperty: FilterProperty,
        backProperty: FilterProperty
    ): Bitmap {
        if (maskBitmap == null) return srcBitmap
        return try {
            val result = Bitmap.createBitmap(srcBitmap.width, srcBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)

            // 前景层(应用基础滤镜和前景滤镜)
            val frontOutput = FilterUtils.applyFilterProperties(context, srcBitmap, allProperty, frontProperty)
            // 背景层(应用基础滤镜和背景滤镜)
            val backOutput = FilterUtils.applyFilterProperties(context, srcBitmap, allProperty, backProperty)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

            // 绘制背景: 背景滤镜应用到背景区域(非主体)
            if (null != mask) {
                // SRC_IN scales the source by the destination alpha, e.g. a mask pixel at alpha
                // 128 under an opaque backOutput pixel leaves about half alpha.
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
                canvas.drawBitmap(mask, 0f, 0f, null)
                canvas.drawBitmap(backOutput, 0f, 0f, paint)
                paint.setXfermode(null)
            } else {
                // DST_OUT multiplies the existing pixel by one minus the mask alpha: mask alpha
                // 255 erases the background there and alpha 0 leaves it whole.
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
                canvas.drawBitmap(backOutput, 0f, 0f, null)
                // 擦除掉maskBitmap覆盖区域的背景层
                canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
                paint.setXfermode(null)
            }

            // 绘制主体
            val sc = canvas.saveLayer(0f, 0f, result.width.toFloat(), result.height.toFloat(), null)
            val paint2 = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            paint2.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            canvas.drawBitmap(maskBitmap, 0f, 0f, null)
            canvas.drawBitmap(frontOutput, 0f, 0f, paint2)
            paint2.xfermode = null
            // Restoring blends the masked subject over the background, so the subject always ends
            // up on top.
            canvas.restoreToCount(sc)

            result
        } catch (e: Throwable) {
            // Any failure, including running out of memory, is logged and returns the source bitmap.
            GLog.logFatal(e)
            srcBitmap
        }
    }
    
    /**
     * 创建深度滤镜属性的深拷贝
     */
    fun cloneProperties(map: Map<DepthTypeOptions, FilterProperty?>?): MutableMap<DepthTypeOptions, FilterProperty> {
        // A null map gives an empty map with no keys, whereas any non-null map gives all three
        // keys.
        if (null == map) {
            return EnumMap<DepthTypeOptions, FilterProperty>(DepthTypeOptions::class.java)
        }
        val all = map[DepthTypeOptions.ALL]
        val fg = map[DepthTypeOptions.FRONT]
        val bg = map[DepthTypeOptions.BACK]
        // Present properties are cloned, so edits to the copy don't reach the source map. Absent
        // or null entries become the shared ORIGINAL instance.
        return mutableMapOf(
            DepthTypeOptions.ALL to (all?.clone() ?: FilterProperty.ORIGINAL),
            DepthTypeOptions.FRONT to (fg?.clone() ?: FilterProperty.ORIGINAL),
            DepthTypeOptions.BACK to (bg?.clone() ?: FilterProperty.ORIGINAL)
        )
    }
}
