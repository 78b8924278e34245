package brush

import android.content.Context
import app.drawing.tools.EraserTool
import app.drawing.tools.LineTool
import app.drawing.tools.NeonTool
import com.ga.editor.basecommon.widget.graffiti.GraffitiView
import com.lanbetec.photoeditor.graffiti.ColorSupportProvider
import com.lanbetec.photoeditor.graffiti.LineBrushStyle

/**
 * Holds the graffiti canvas and sets its brush: the tool for a style, its size (divided by the
 * photo's zoom by the callers, so a stroke keeps its on-screen width) and the dash pattern.
 */
class BrushScaler(context: Context) {
    val graffitiView = GraffitiView(context)
    val strategyFactory = StrategyFactory()

    fun setBrushSize(size: Float) {
        graffitiView.strategy.strokeWidth = size
    }

    fun setWidth(width: Float) = setBrushSize(width)

    fun setDashPattern(length: Float, gap: Float) {
        (graffitiView.strategy as? LineTool)?.setDash(length, gap)
    }

    /** Makes the drawing tool for a brush style. */
    class StrategyFactory {
        fun create(context: Context, style: ColorSupportProvider): app.drawing.tools.Brush =
            when (style) {
                LineBrushStyle.ERASER -> EraserTool()
                LineBrushStyle.FLUORESCENT -> NeonTool()
                LineBrushStyle.FLAT -> LineTool(flatCap = true)
                LineBrushStyle.HIGH_LIGHTER -> LineTool(flatCap = true).apply { alpha = 128 }
                LineBrushStyle.ROUND_ARROW, LineBrushStyle.DASH_ARROW -> LineTool(arrow = true)
                // Round and dashed lines; the stamp (material) styles draw as round lines too.
                else -> LineTool()
            }
    }
}
