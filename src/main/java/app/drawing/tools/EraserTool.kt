/*
 * Erases canvas pixels along a touch path using CLEAR-mode paints. drawTo clears a circle at the
 * first point and round-capped lines between later points, recording them in an EraserStroke's
 * Path. drawStroke replays the start circle plus that Path. The value exposed as strokeWidth is
 * the radius, and the line width is twice it.
 */
package app.drawing.tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * Eraser tool that removes drawing content.
 *
 * Uses [PorterDuff.Mode.CLEAR] to erase pixels.
 */
class EraserTool : BaseTool(), brush.EraserMarker {
  private val fillPaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.FILL
      xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

  /**
   * The initial 40px equals twice the default eraserRadius of 20. The strokeWidth setter keeps
   * this width at radius × 2.
   */
  private val strokePaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
      strokeWidth = 2f * 20f
      xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

  // Per-thread paints used when replaying recorded strokes
  private val fillPaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
      }
    }

  private val strokePaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
      }
    }

  /**
   * Eraser stroke recording.
   *
   * Stores start/last positions for line segment erasure and the erased path.
   */
  class EraserStroke(val radius: Float) : Brush.Stroke {
    var startX: Float = 0f
    var startY: Float = 0f
    var lastX: Float = 0f
    var lastY: Float = 0f
    /**
     * Marks whether the first point and its circle have been recorded. A stroke that was never
     * started replays nothing.
     */
    var started: Boolean = false
    val path: Path = Path()

    /**
     * Always 0, whatever was erased.
     */
    override val pointCount: Int
      get() = 0
  }

  override val isTranslucent: Boolean
    get() = true

  var eraserRadius: Float = 20f
    private set

  /**
   * Reads and writes the radius, so a value of 20 gives a 40px wide erase line.
   */
  override var strokeWidth: Float
    get() = eraserRadius
    set(value) {
      eraserRadius = value
      strokePaint.strokeWidth = value * 2f
    }

  /**
   * Fixed at 255, and assignments are ignored.
   */
  override var alpha: Int
    get() = 255
    set(_) {} // Eraser alpha doesn't apply

  override val isDynamic: Boolean
    get() = false

  override val isErasing: Boolean
    get() = true

  override fun drawTo(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
    val eraserStroke = stroke as EraserStroke

    val path = eraserStroke.path
    if (!eraserStroke.started) {
      eraserStroke.started = true
      eraserStroke.startX = x
      eraserStroke.startY = y
      eraserStroke.lastX = x
      eraserStroke.lastY = y
      path.moveTo(x, y)
      // The first point clears a full circle, so a touch without movement still erases.
      canvas.drawCircle(x, y, eraserRadius, fillPaint)
    } else {
      path.lineTo(x, y)
      canvas.drawLine(eraserStroke.lastX, eraserStroke.lastY, x, y, strokePaint)
      eraserStroke.lastX = x
      eraserStroke.lastY = y
    }
  }

  /**
   * The stroke keeps the radius it was created with for replay. drawTo instead uses the tool's
   * current eraserRadius.
   */
  override fun createStroke(): Brush.Stroke = EraserStroke(eraserRadius)

  override fun drawStroke(stroke: Brush.Stroke, canvas: Canvas) {
    val eraserStroke = stroke as EraserStroke
    if (!eraserStroke.started) return

    val paint = fillPaints.get()!!
    val strokeP = strokePaints.get()!!

    val enhancedRadius = eraserStroke.radius

    val enhancedStrokeWidth = enhancedRadius * 2f

    // Line width is twice the recorded radius, which matches live drawing as long as the radius
    // has not changed since the stroke began.
    strokeP.strokeWidth = enhancedStrokeWidth

    canvas.drawCircle(eraserStroke.startX, eraserStroke.startY, enhancedRadius, paint)
    canvas.drawPath(eraserStroke.path, strokeP)
  }
}
