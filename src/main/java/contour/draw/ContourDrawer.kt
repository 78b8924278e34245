/*
 * Builds one Path per contour through forEachContourPath and strokes or fills it on a Canvas in
 * several styles. Each method first sets widths or effects on the paints it is given, and these
 * stay on the caller's Paint objects, so a paint reused after drawDashedContours keeps its dashes.
 */
package contour.draw

import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import me.selnotec.imaging.core.ContourPoint

object ContourDrawer {

    fun drawExpandedContours(
        contoursExpand: List<List<ContourPoint>>,
        canvas: Canvas,
        paint: Paint,
        factor: Float
    ) {
        // Width scales with factor: factor 2 gives a 2.6 stroke.
        paint.strokeWidth = factor * 1.3f

        contoursExpand.forEachContourPath { path ->
            canvas.drawPath(path, paint)
        }
    }

    fun drawBrokenContours(
        contoursBroken: List<List<ContourPoint>>,
        canvas: Canvas,
        paint: Paint,
        paintStroke: Paint,
        factor: Float
    ) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = factor * 0.5f
        paintStroke.strokeWidth = factor * 0.4f

        contoursBroken.forEachContourPath { path ->
            canvas.drawPath(path, paint)
            // Drawn after the fill so the outline lies on top of it.
            canvas.drawPath(path, paintStroke)
        }
    }

    fun drawDashedContours(
        contoursExpand: List<List<ContourPoint>>,
        canvas: Canvas,
        paint: Paint,
        factor: Float
    ) {
        paint.strokeWidth = factor * 1.35f
        // With w = factor * 1.35, dashes run 2w on and 2.2w off from phase factor / 4; factor 2
        // gives 5.4 on and 5.94 off from phase 0.5.
        paint.pathEffect = DashPathEffect(floatArrayOf(2.0f * factor * 1.35f, 2.2f * factor * 1.35f), factor / 4)

        contoursExpand.forEachContourPath { path ->
            canvas.drawPath(path, paint)
        }
    }

    fun drawEdgeContours(
        contoursEdge: List<List<ContourPoint>>,
        canvas: Canvas,
        paint: Paint,
        factor: Float
    ) {
        paint.strokeWidth = factor * 2.4f

        contoursEdge.forEachContourPath { path ->
            canvas.drawPath(path, paint)
        }
    }

    fun drawShadowedEdges(
        contoursEdge: List<List<ContourPoint>>,
        canvas: Canvas,
        paint: Paint,
        paintStroke: Paint,
        factor: Float
    ) {
        paint.style = Paint.Style.FILL
        paintStroke.pathEffect = CornerPathEffect(10f)

        canvas.save()
        // Shifts drawing left by factor; the restore() below undoes it for later draws on this
        // canvas.
        canvas.translate(-factor, 0f)

        contoursEdge.forEachContourPath { path ->
            canvas.drawPath(path, paint)
            canvas.drawPath(path, paintStroke)
        }
        canvas.restore()
    }

    fun List<List<ContourPoint>>.forEachContourPath(block: (Path) -> Unit) {
        forEach { contourList ->
            val path = Path()
            // An empty contour still yields an empty Path for block; a two-point one stays an open
            // segment, since closing needs more than two points.
            contourList.forEachIndexed { index, contourPoint ->
                if (index == 0) {
                    path.moveTo(contourPoint.x.toFloat(), contourPoint.y.toFloat())
                } else {
                    path.lineTo(contourPoint.x.toFloat(), contourPoint.y.toFloat())
                }
            }
            // Close the outline back to its first point
            if (contourList.size > 2) {
                path.lineTo(contourList[0].x.toFloat(), contourList[0].y.toFloat())
            }
            block(path)
        }
    }

}
