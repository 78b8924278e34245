/*
 * Keeps the drawing width and dash pattern matched to the zoom of the gesture-controlled view. On
 * each zoom state change, the zoom is compared with minZoom. If it moved enough, the controller's
 * width and dash pattern are divided by the new scale.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photoeditor.graffiti.LineBrushStyle
import kotlin.math.abs
import app.math.MathUtils
import app.util8.AppUtils as BrushSizeUtils

internal class GestureScaleListener(
    private val presenter: GraffitiEditorHelper
) : com.alexvasilkov.gestures.GestureController.OnStateChangeListener {
    override fun onStateReset(oldState: com.alexvasilkov.gestures.State, newState: com.alexvasilkov.gestures.State) {}

    override fun onStateChanged(state: com.alexvasilkov.gestures.State) {
        val newZoom = state.zoom
        // The scale is the zoom relative to minZoom, passed through MathUtils.clamp with 1.0f; for
        // example, zoom 3 with minZoom 1.5 gives a ratio of 2 before clamping.
        val scale = MathUtils.clamp(newZoom / presenter.minZoom, 1.0f)

        // Changes of 0.01 or less are ignored, so tiny zoom jitter leaves the widths alone.
        if (abs(scale - presenter.currentZoom) > 0.01f) {
            presenter.currentZoom = scale

            // In draw mode the width is recomputed from the stroke's progress, and with no current
            // stroke the method returns without applying anything. In erase mode the stored
            // strokeWidth is used.
            val savedWidth = if (presenter.isDrawEnabled) {
                val stroke = presenter.currentStroke ?: return
                stroke.computeBrushWidth(presenter.editorActivity, stroke.currentProgress.toFloat())
            } else {
                presenter.strokeWidth
            }

            // Dividing by scale offsets the zoom: at scale 2, a width of 12 is set as 6.
            presenter.graffitiController.setWidth(savedWidth / scale)

            val stroke = presenter.currentStroke
            // Only DASH and DASH_ARROW strokes rescale their dash pattern. Both values sent to
            // setDashPattern are derived from currentProgress and divided by the same scale.
            if (stroke != null &&
                (stroke.brushStyle == LineBrushStyle.DASH_ARROW ||
                        stroke.brushStyle == LineBrushStyle.DASH)
            ) {
                val dashWidth = BrushSizeUtils.computeBrushSize(stroke.currentProgress)
                val dashDP =
                    BrushSizeUtils.computeBrushSizeDp(presenter.activity, stroke.currentProgress)

                presenter.graffitiController.setDashPattern(
                    DimensionUtil.dpToPx(presenter.activity, dashWidth) / scale,
                    dashDP / scale
                )
            }
        }
    }
}
