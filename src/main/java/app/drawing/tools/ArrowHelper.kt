package app.drawing.tools

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import kotlin.math.atan2
import kotlin.math.hypot

class ArrowHelper {
  private val paint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
      color = Color.BLACK
      strokeWidth = 4f
    }

  private val segmentPath = Path()
  private val unusedPath = Path()
  private val matrix = Matrix()
  private val pathMeasure = PathMeasure()
  private val posBuffer = FloatArray(2)
  private val tanBuffer = FloatArray(2)

  // Config
  var offsetScale = 3.0f
  var maxLength = 100f

  private val points = ArrayList<PointF>(10)

  /**
   * Computes the arrow metrics (position and rotation) based on the tip position and history.
   *
   * @param headExtension Distance from tip to place the Head Anchor.
   */
  fun computeArrow(headExtension: Float, historyPoints: ArrayList<PointF>): Pair<PointF, Float>? {
    points.clear()

    // Accumulate points backwards, at least 50px apart, up to 10 vertices

    // Iterate history from tip (LIFO)
    var lastP: PointF? = null
    // historyPoints grows at end, so last element is newest (Tip). Iterate backwards.
    for (i in historyPoints.indices.reversed()) {
      val p = historyPoints[i]

      if (lastP == null) {
        lastP = p
        // Prepending keeps the points oldest first, so the built path ends at the tip and its end
        // tangent points forward.
        points.add(0, p) // Prepend
      } else {
        val d = hypot((p.x - lastP.x).toDouble(), (p.y - lastP.y).toDouble()).toFloat()
        // Points closer than 50px to the last kept one are skipped, so small jitter near the tip
        // doesn't dominate the direction.
        if (d >= 50f) {
          lastP = p
          points.add(0, p)
        }
      }

      if (points.size >= 10) break
    }

    // Must have at least two points
    if (points.size < 2) return null

    // Construct polyline through the buffered points
    segmentPath.reset()
    segmentPath.moveTo(points[0].x, points[0].y)

    var i = 1
    while (i < points.size) {
      segmentPath.lineTo(points[i].x, points[i].y)
      i++
    }

    pathMeasure.setPath(segmentPath, false)
    val totalLen = pathMeasure.length
    // Safety check
    if (totalLen < 10) return null

    // Get precise tangent at the Tip (end)
    pathMeasure.getPosTan(totalLen, posBuffer, tanBuffer)

    val tipAngle =
      Math.toDegrees(atan2(tanBuffer[1].toDouble(), tanBuffer[0].toDouble())).toFloat()
    val px = posBuffer[0]
    val py = posBuffer[1]
    // Head Anchor point (actual arrow apex)
    val headPosX = px + tanBuffer[0] * headExtension
    val headPosY = py + tanBuffer[1] * headExtension
    val headPos = PointF(headPosX, headPosY)

    // Get tangent 10px before the tip (clamped to the path start)
    val tailDist = (totalLen - 10f).coerceAtLeast(0f)
    pathMeasure.getPosTan(tailDist, posBuffer, tanBuffer)

    val tailAngle =
      Math.toDegrees(atan2(tanBuffer[1].toDouble(), tanBuffer[0].toDouble())).toFloat()

    // Average Angle
    val avgAngle = (tipAngle + tailAngle) / 2f + 90f

    return Pair(headPos, avgAngle)
  }

  fun applyStyle(width: Float, color: Int) {
    paint.color = color
    paint.strokeWidth = width
  }
}
