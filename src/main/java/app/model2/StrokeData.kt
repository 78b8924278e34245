package app.model2

import android.graphics.Color
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.StrokeType

/**
 * 描边实体
 *
 * @param strokeColor 画笔的颜色
 * @param strokeWidth 画笔的宽度
 */
data class StrokeData(val strokeColor: Int = Color.WHITE, val strokeWidth: Float = IMGImageData.DEFAULT_STROKE_WIDTH, val strokeType: StrokeType = StrokeType.NONE)
