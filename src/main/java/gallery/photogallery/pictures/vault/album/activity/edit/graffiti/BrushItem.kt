/*
 * Describes one brush choice in the graffiti editor: its icon, style, default size, colour and
 * alpha, plus mutable current values that start at those defaults. computeBrushWidth maps slider
 * progress onto a width using two linear segments that meet at progress 50. It then scales that
 * width by brush style.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.content.Context
import android.graphics.Color
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photoeditor.graffiti.ColorSupportProvider
import com.lanbetec.photoeditor.graffiti.supportColor
import com.lanbetec.photoeditor.graffiti.LocalMaterialSource
import com.lanbetec.photoeditor.graffiti.TierMaterialSource
import kotlin.Pair

data class BrushItem(
    val iconResId: Int,
    val brushStyle: ColorSupportProvider,
    val defaultProgress: Float = 50f,
    val defaultColor: Int = Color.WHITE,
    val defaultAlphaProgress: Int = 100,
    val minWidth: Float,
    val middleWidth: Float,
    val maxWidth: Float,
    val alphaMidProgress: Int = 50,
    val alphaMaxPercent: Int = 100,
    val alphaMinPercent: Int = 20,
    val alphaMidPercent: Int = 50,
) {
    var currentProgress = defaultProgress
    var currentColor = defaultColor
    var currentAlpha = defaultAlphaProgress
    var styleSetting: ColorSupportProvider? = null
    var sizeRange: Pair<Int, Int>? = null

    fun computeBrushWidth(context: Context, progress: Float): Float {
        val brushSize = if (progress <= 50f) {
            // Progress 1 gives minWidth and 50 gives middleWidth, so both branches agree at 50.
            // With min 2, middle 10 and max 30, progress 25 gives about 5.9 and 75 gives 20.
            minWidth + (progress - 1) / 49f * (middleWidth - minWidth)
        } else {
            middleWidth + (progress - 50) / 50f * (maxWidth - middleWidth)
        }

        val previewSize = when {
            // Colour-capable and local-material styles use half the width converted from dp to px,
            // tier materials use half the width unconverted, and all other styles use the full
            // width.
            brushStyle.supportColor || brushStyle is LocalMaterialSource -> DimensionUtil.dpToPx(context, brushSize / 2f)
            brushStyle is TierMaterialSource -> brushSize / 2f
            else -> brushSize
        }

        return previewSize
    }
}
