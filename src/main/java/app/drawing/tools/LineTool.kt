package app.drawing.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Plain line pen for the graffiti line styles: a round or flat stroke of one colour, dashed when a
 * dash pattern is set, with an arrow head at its end when [arrow] is on.
 */
class LineTool(private val flatCap: Boolean = false, private val arrow: Boolean = false) : BaseTool() {
  var color: Int = Color.WHITE
  private var dashLength = 0f
  private var dashGap = 0f

  class LineStroke(
    val color: Int,
    val width: Float,
    val alpha: Int,
    val dash: FloatArray?
  ) : Brush.Stroke {
    val points = ArrayList<PointF>()

    override val pointCount: Int
      get() = points.size
  }

  override fun applyColor(color: Int) {
    this.color = color
  }

  /** Dash and gap lengths in pixels; a zero length draws a solid line. */
  fun setDash(length: Float, gap: Float) {
    dashLength = length
    dashGap = gap
  }

  override fun createStroke(): Brush.Stroke =
    LineStroke(
      color,
      strokeWidth,
      alpha,
      if (dashLength > 0f && dashGap > 0f) floatArrayOf(dashLength, dashGap) else null
    )

  private fun paintFor(stroke: LineStroke): Paint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeCap = if (flatCap) Paint.Cap.BUTT else Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
      strokeWidth = stroke.width
      color = stroke.color
      alpha = stroke.alpha
      stroke.dash?.let { pathEffect = DashPathEffect(it, 0f) }
    }

  override fun drawTo(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
    val line = stroke as LineStroke
    line.points.add(PointF(x, y))
    val count = line.points.size
    val paint = paintFor(line)
    if (count == 1) {
      if (line.dash == null) canvas.drawPoint(x, y, paint)
      return
    }
    // A dash pattern must run along the whole path, so dashed lines are drawn by drawStroke at the
    // end; solid lines are drawn piece by piece.
    if (line.dash == null) {
      val from = line.points[count - 2]
      canvas.drawLine(from.x, from.y, x, y, paint)
    }
  }

  override fun drawStroke(stroke: Brush.Stroke, canvas: Canvas) {
    val line = stroke as LineStroke
    if (line.points.isEmpty()) return
    val paint = paintFor(line)
    val path = Path()
    path.moveTo(line.points[0].x, line.points[0].y)
    for (i in 1 until line.points.size) path.lineTo(line.points[i].x, line.points[i].y)
    if (line.points.size == 1) canvas.drawPoint(line.points[0].x, line.points[0].y, paint)
    else canvas.drawPath(path, paint)
    if (arrow && line.points.size > 1) drawArrowHead(line, canvas, paint)
  }

  /** Draws the two barbs of an arrow head at the stroke's last point. */
  fun drawArrowHead(line: LineStroke, canvas: Canvas, paint: Paint = paintFor(line)) {
    val tip = line.points.last()
    val from = line.points[line.points.size - 2]
    val angle = atan2((tip.y - from.y).toDouble(), (tip.x - from.x).toDouble())
    val length = line.width * 3f
    paint.pathEffect = null
    for (side in doubleArrayOf(Math.PI * 5 / 6, -Math.PI * 5 / 6)) {
      canvas.drawLine(
        tip.x, tip.y,
        tip.x + (length * cos(angle + side)).toFloat(),
        tip.y + (length * sin(angle + side)).toFloat(),
        paint
      )
    }
  }
}
