/*
 * Draws broad-nib calligraphy strokes. Each input point becomes a pair of nib edge points, offset
 * by plus and minus (offsetX, offsetY) along a fixed 45° line, and each pair of consecutive edge
 * pairs is filled as a quadrilateral. drawTo smooths the input with quadratic Bézier curves
 * through midpoints, stores the edge points in a CalligraphyStroke and paints each new quad at
 * once. drawStroke later replays the stored edges with per-thread paints. Setting strokeWidth
 * recomputes the offsets, which affects only points added after the change.
 */
package app.drawing.tools

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Calligraphy/Broad-nib pen tool.
 *
 * Renders strokes with variable width based on drawing direction, simulating a flat-tip calligraphy
 * pen held at a fixed 45° nib angle.
 */
class DefaultStrategy : BaseTool() {
  var color: Int = Color.GREEN
  private val angle = 45f
  /**
   * Half the nib length. strokeWidth reads and writes this value, and its setter keeps offsetX and
   * offsetY in step.
   */
  override var size: Float = 40f
    private set

  /**
   * Nib half-vector: size 40 at 45° gives offsetX = offsetY ≈ 28.28, so the nib spans 80px
   * diagonally. The drawn width is about 56.6 when moving horizontally, near 0 when moving along
   * (1,1) and 80 along (1,−1).
   */
  private var offsetX = 0f
  private var offsetY = 0f

  /**
   * Replay paints and paths are per thread, so drawStroke on different threads never mutates a
   * shared Paint or Path. drawTo instead uses the single fillPaint and segmentPath.
   */
  private val paints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isAntiAlias = true
      }
    }

  /**
   * Distance by which drawSegment pushes each quad back and forward along the travel direction, so
   * neighbouring quads overlap by about 2px and hide seams.
   */
  private val thickness = 1f

  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

  private val segmentPath = Path()

  private val strokePaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        strokeCap = Paint.Cap.SQUARE
      }
    }

  private val paths = ThreadLocal.withInitial { Path() }

  override var strokeWidth: Float
    get() = size
    set(width) {
      size = width
      updateOffsets()
    }

  init {
    // Configured but never kept
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeWidth = 3f
      strokeCap = Paint.Cap.SQUARE
    }
    updateOffsets()
  }

  private fun updateOffsets() {
    val angleRadians = Math.toRadians(angle.toDouble())
    offsetX = (size * cos(angleRadians)).toFloat()
    offsetY = (size * sin(angleRadians)).toFloat()
  }

  override fun applyColor(color: Int) {
    this.color = color
  }

  /**
   * Stroke recording polygon outlines for reproduction.
   *
   * Stores lists of points for left and right edges (calligraphy nib boundaries), plus color.
   */
  class CalligraphyStroke(val color: Int) : Brush.Stroke {
    /**
     * Points are always appended to both lists in pairs, so index i in each list describes the
     * same nib position. leftPoints.size is therefore the pointCount.
     */
    val leftPoints = ArrayList<PointF>()
    val rightPoints = ArrayList<PointF>()
    /**
     * Last raw input point and last curve midpoint. The next curve starts at (midX, midY) and uses
     * (lastX, lastY) as its control point.
     */
    var lastX = 0f
    var lastY = 0f
    var midX = 0f
    var midY = 0f
    /**
     * Counts drawTo calls and picks the branch: 1 records the first nib, 2 the midpoint nib, and 3
     * or more add a curve.
     */
    var steps = 0

    override val pointCount: Int
      get() = leftPoints.size
  }

  override fun drawTo(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
    val state = stroke as CalligraphyStroke
    state.steps++

    val leftPoints = state.leftPoints
    val rightPoints = state.rightPoints

    // The first two calls only record edge points and paint nothing on the canvas. Painting starts
    // once a third point defines a curve.
    if (state.steps == 1) {
      leftPoints.add(PointF(x - offsetX, y - offsetY))
      rightPoints.add(PointF(x + offsetX, y + offsetY))
      state.lastX = x
      state.lastY = y
    } else if (state.steps == 2) {
      val midX = (state.lastX + x) / 2
      val midY = (state.lastY + y) / 2

      leftPoints.add(PointF(midX - offsetX, midY - offsetY))
      rightPoints.add(PointF(midX + offsetX, midY + offsetY))

      state.midX = midX
      state.midY = midY
      state.lastX = x
      state.lastY = y
    } else {
      val midX = (state.lastX + x) / 2
      val midY = (state.lastY + y) / 2
      // Each curve adds four nib pairs at t = 0.25, 0.5, 0.75 and 1. The point at t = 0 is the
      // previous midpoint, which is already stored.
      val segments = 4

      // Draw immediately on canvas
      fillPaint.color = color

      // Quadratic Bezier from the previous midpoint, controlled by the last point, to the new midpoint
      for (i in 1..segments) {
        val t = i.toFloat() / segments
        val invT = 1f - t

        // Example: previous midX 0, lastX 10 and new midX 20 at t = 0.5 give 0.25·0 + 0.5·10 +
        // 0.25·20 = 10.
        val px = invT * invT * state.midX + 2 * invT * t * state.lastX + t * t * midX
        val py = invT * invT * state.midY + 2 * invT * t * state.lastY + t * t * midY

        // Add offset points
        leftPoints.add(PointF(px - offsetX, py - offsetY))
        rightPoints.add(PointF(px + offsetX, py + offsetY))

        // Connect last segment
        val size = leftPoints.size
        // Needs at least two stored pairs, which steps 1 and 2 always leave before this branch
        // runs.
        drawSegment(
          leftPoints[size - 2],
          leftPoints[size - 1],
          rightPoints[size - 1],
          rightPoints[size - 2],
          canvas,
          segmentPath,
          fillPaint,
        )
      }

      state.midX = midX
      state.midY = midY
      state.lastX = x
      state.lastY = y
    }
  }

  /**
   * The stroke captures the tool's current color, and later applyColor calls do not change it.
   */
  override fun createStroke(): Brush.Stroke = CalligraphyStroke(color)

  override fun drawStroke(stroke: Brush.Stroke, canvas: Canvas) {
    val state = stroke as CalligraphyStroke
    val leftPoints = state.leftPoints
    val size = leftPoints.size
    if (size == 0) return

    val paint = paints.get()!!
    paint.color = state.color

    // A single pair (one drawTo call) is drawn as a 3px square-capped line across the nib.
    if (size == 1) {
      // Draw dot
      val strokePaint = strokePaints.get()!!
      strokePaint.color = state.color
      val rightPoints = state.rightPoints
      canvas.drawLine(
        leftPoints[0].x,
        leftPoints[0].y,
        rightPoints[0].x,
        rightPoints[0].y,
        strokePaint,
      )
      return
    }

    val path = paths.get()!!
    val rightPoints = state.rightPoints

    // With size pairs there are size − 1 quads, one between each two consecutive nib positions.
    for (i in 0 until size - 1) {
      drawSegment(
        leftPoints[i],
        leftPoints[i + 1],
        rightPoints[i + 1],
        rightPoints[i],
        canvas,
        path,
        paint,
      )
    }
  }

  private fun drawSegment(
    p0: PointF,
    p1: PointF,
    p2: PointF,
    p3: PointF,
    canvas: Canvas,
    path: Path,
    paint: Paint,
  ) {
    // (cx, cy) is the nib centre at the back edge. (dx, dy) points to the front edge's centre,
    // which is the direction of travel.
    val cx = 0.5f * (p0.x + p3.x)
    val cy = 0.5f * (p0.y + p3.y)
    val dx = 0.5f * (p1.x + p2.x) - cx
    val dy = 0.5f * (p1.y + p2.y) - cy

    val len = sqrt(dx * dx + dy * dy)
    // If the centre did not move, there is no direction to widen along, so the quad is drawn as
    // given.
    if (len < 0.0001f) {
      // Degenerate, draw plain polygon
      path.reset()
      path.moveTo(p0.x, p0.y)
      path.lineTo(p1.x, p1.y)
      path.lineTo(p2.x, p2.y)
      path.lineTo(p3.x, p3.y)
      path.close()
      canvas.drawPath(path, paint)
      return
    }

    val nx = dx / len * thickness
    val ny = dy / len * thickness

    // Back corners move 1px backward and front corners 1px forward along the travel direction,
    // lengthening the quad by thickness at each end.
    val ax = p0.x - nx
    val ay = p0.y - ny
    val bx = p3.x - nx
    val by = p3.y - ny
    val cxB = p1.x + nx
    val cyB = p1.y + ny
    val dxC = p2.x + nx
    val dyC = p2.y + ny

    path.reset()
    path.moveTo(ax, ay)
    path.lineTo(cxB, cyB)
    path.lineTo(dxC, dyC)
    path.lineTo(bx, by)
    path.close()
    canvas.drawPath(path, paint)
  }
}
