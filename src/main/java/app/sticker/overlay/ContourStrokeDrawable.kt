/*
 * Draws an outline around the contours in imageData, choosing the contour set, width and path
 * effect from its strokeType. Each draw resets width, style, colour and path effect on both
 * paints, so one stroke type's settings never carry into the next. Without imageData it falls back
 * to red, width 10 and StrokeType.NONE, which draws nothing. forEachContour in the companion turns
 * each contour into a Path and passes it to the branch's drawing code.
 */
package app.sticker.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import me.selnotec.imaging.core.ContourPoint
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.StrokeType

class ContourStrokeDrawable : Drawable() {

    /**
     * dashScale widens dashed strokes and scales their dash and gap lengths; edgeScale widens the
     * edge-line style.
     */
    val dashScale = 1.35f

    val edgeScale = 2.4f

    var imageData: IMGImageData? = null

    val strokeWidth: Float get() = imageData?.strokeSize ?: 10f

    val fillPaint = Paint()
    val strokePaint = Paint()

    override fun draw(canvas: Canvas) {
        canvas.save()
        fillPaint.strokeJoin = Paint.Join.ROUND
        fillPaint.strokeCap = Paint.Cap.ROUND
        fillPaint.color = imageData?.strokeColor ?: Color.RED
        fillPaint.strokeWidth = strokeWidth
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true
        fillPaint.style = Paint.Style.STROKE
        fillPaint.pathEffect = CornerPathEffect(10f)
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.color = imageData?.strokeColor ?: Color.RED
        strokePaint.strokeWidth = strokeWidth
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.pathEffect = null
        val strokeType = imageData?.strokeType ?: StrokeType.NONE
        when (strokeType) {
            StrokeType.STROKE_LINE -> {
                fillPaint.strokeWidth = strokeWidth * edgeScale
                forEachContour(imageData?.contoursEdge ?: emptyList()) { path ->
                    canvas.drawPath(path, fillPaint)
                }
            }

            // Border style draws contoursExpand at 1.3 times the width, e.g. 13 for a size of 10.
            StrokeType.STROKE_BORDER -> {
                fillPaint.strokeWidth = strokeWidth * 1.3f
                forEachContour(imageData?.contoursExpand ?: emptyList()) { path -> canvas.drawPath(path, fillPaint) }
            }

            // Shifts the canvas left by one stroke width inside its own save, then for each
            // contour draws the rounded outline, clips to the contour and fills it. Each clip
            // narrows the canvas for the contours after it until the restore below.
            StrokeType.STROKE_LEFT_TRANSE -> {
                fillPaint.style = Paint.Style.FILL
                strokePaint.pathEffect = CornerPathEffect(10f)
                canvas.save()
                canvas.translate(-strokeWidth, 0f)
                forEachContour(imageData?.contoursEdge ?: emptyList()) { path ->
                    canvas.drawPath(path, strokePaint)
                    canvas.clipPath(path)
                    canvas.drawPath(path, fillPaint)
                }
                canvas.restore()
            }

            // Broken style fills each contour from contoursBroken with fillPaint.
            StrokeType.STROKE_BROKEN -> {
                fillPaint.style = Paint.Style.FILL
                fillPaint.strokeWidth = strokeWidth * 0.5f
                strokePaint.strokeWidth = strokeWidth * 0.4f
                forEachContour(imageData?.contoursBroken ?: emptyList()) { path ->
                    canvas.drawPath(path, fillPaint)
                }
            }

            // Example: a size of 10 gives width 13.5, dashes 27 long, gaps 29.7 and a phase of
            // 2.5.
            StrokeType.STROKE_DASH -> {
                fillPaint.strokeWidth = strokeWidth * dashScale
                fillPaint.pathEffect = DashPathEffect(
                    floatArrayOf(strokeWidth * 2 * dashScale, strokeWidth * 2.2f * dashScale),
                    strokeWidth / 4
                )
                forEachContour(imageData?.contoursExpand ?: emptyList()) { path -> canvas.drawPath(path, fillPaint) }
            }

            else -> {
            }
        }
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return fillPaint.alpha
    }

    companion object {
        // Builds a path through each contour, closing it when it has more than two points.
        fun forEachContour(
            contours: List<List<ContourPoint>>,
            body: (path: Path) -> Unit
        ) {
            // A two-point contour stays an open segment, while three points A, B, C give A-B-C-A.
            // An empty contour yields an empty path that is still passed to body.
            contours.forEach { it ->
                val path1 = Path()
                it.forEachIndexed { index, contourPoint ->
                    if (index == 0) {
                        path1.moveTo(contourPoint.x.toFloat(), contourPoint.y.toFloat())
                    } else {
                        path1.lineTo(contourPoint.x.toFloat(), contourPoint.y.toFloat())
                    }
                }
                if (it.size > 2) {
                    path1.lineTo(it[0].x.toFloat(), it[0].y.toFloat())
                }
                body.invoke(path1)
            }
        }
    }
}
