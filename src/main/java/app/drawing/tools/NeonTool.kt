/*
 * Draws glowing neon strokes. drawTo only builds a smoothed Path in a NeonStroke: a line to the
 * first midpoint, then quadratic curves through each input point to the next midpoint. drawStroke
 * paints that path in layers. Widths derive from the width: the white core is twice it, and the
 * blurred colored glow is the core plus a blur radius that grows from 10 with core width up to a
 * cap of 35 or 40. size reports how far the glow reaches from the path centre.
 */
package app.drawing.tools

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

/**
 * Neon brush tool with glowing effect.
 *
 * Renders a colored stroke with a BlurMaskFilter glow and paints a white core on top of it.
 */
class NeonTool : BaseTool() {
  var color: Int = 0xFF0000FF.toInt()

  private var brushWidth: Float = 20f

  /**
   * Example: brushWidth 20 gives core 40, scaledWidth 40 + 40 = 80 and a blur clamped to 35, so
   * size = 80/2 + 35 = 75. brushWidth 6 gives 28/2 + 15 = 29.
   */
  override val size: Float
    get() {
      val baseWidth = scaledWidth(brushWidth)
      val radius = blurRadius(this, brushWidth * 2f, 35f)
      return baseWidth / 2f + radius
    }

  /**
   * Neon stroke recording.
   *
   * @param color Stroke color
   * @param width Stroke width
   */
  class NeonStroke(val color: Int, val width: Float) : Brush.Stroke {
    /**
     * Number of drawTo calls, also used as pointCount. 0 means there is nothing to replay.
     */
    var count = 0

    var startX: Float = 0f
    var startY: Float = 0f
    /**
     * The path always ends at (midX, midY). (lastX, lastY) is the newest raw point, which only the
     * closing line in drawStroke reaches.
     */
    var midX: Float = 0f
    var midY: Float = 0f
    var lastX: Float = 0f
    var lastY: Float = 0f
    val path: Path = Path()

    override val pointCount: Int
      get() = count
  }

  /**
   * Single-instance paints that updatePaints keeps in step with color and brushWidth. Replay uses
   * the per-thread copies instead.
   */
  private val glowPaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
    }

  private val corePaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.STROKE
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
      color = Color.WHITE
    }

  private val fillPaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

  private val centerPaint =
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
      style = Paint.Style.FILL
      color = Color.WHITE
    }

  // Per-thread paints used when replaying recorded strokes
  private val glowPaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
      }
    }

  private val corePaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.WHITE
      }
    }

  private val fillPaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    }

  private val centerPaints =
    ThreadLocal.withInitial {
      Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
      }
    }

  /**
   * Always true, regardless of alpha.
   */
  override val isTranslucent: Boolean
    get() = true

  override var strokeWidth: Float
    get() = brushWidth
    set(width) {
      brushWidth = width
      updatePaints()
    }

  override fun applyColor(color: Int) {
    this.color = color
    updatePaints()
  }

  /**
   * Only extends the recorded path and does not draw on the canvas argument, so the stroke's
   * pixels come from drawStroke.
   */
  override fun drawTo(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
    val neonStroke = stroke as NeonStroke
    neonStroke.count++

    if (neonStroke.count == 1) {
      neonStroke.startX = x
      neonStroke.startY = y
      neonStroke.midX = x
      neonStroke.midY = y
      neonStroke.lastX = x
      neonStroke.lastY = y
      neonStroke.path.moveTo(x, y)
    } else if (neonStroke.count == 2) {
      // First segment - line from start
      val midX = (neonStroke.lastX + x) / 2
      val midY = (neonStroke.lastY + y) / 2
      // The first segment is a straight line from the start to the midpoint of the first two
      // points.
      neonStroke.path.lineTo(midX, midY)
      neonStroke.midX = midX
      neonStroke.midY = midY
      neonStroke.lastX = x
      neonStroke.lastY = y
    } else {
      // Curve through the previous point towards the new midpoint
      val midX = (neonStroke.lastX + x) / 2
      val midY = (neonStroke.lastY + y) / 2
      // Example: last point (10,0) and new point (20,10) give a midpoint of (15,5). The curve runs
      // from the previous midpoint, bends toward (10,0) and ends at (15,5).
      neonStroke.path.quadTo(neonStroke.lastX, neonStroke.lastY, midX, midY)
      neonStroke.midX = midX
      neonStroke.midY = midY
      neonStroke.lastX = x
      neonStroke.lastY = y
    }
  }

  override fun drawStroke(stroke: Brush.Stroke, canvas: Canvas) {
    val neonStroke = stroke as NeonStroke
    if (neonStroke.count == 0) return

    val strokeWidth = neonStroke.width
    val coreWidth = strokeWidth * 2f // Core is 2x base width
    // Widths and blur come from the stroke's recorded width, not from brushWidth, so a replay
    // keeps the width the stroke was drawn with.
    val blurRadius = blurRadius(this, coreWidth, 35f)
    val strokeWidthValue = scaledWidth(strokeWidth)
    val strokeColor = neonStroke.color

    val glowPaint = glowPaints.get()!!
    glowPaint.color = strokeColor
    glowPaint.strokeWidth = strokeWidthValue
    // A new BlurMaskFilter is built on each call.
    glowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

    val corePaint = corePaints.get()!!
    corePaint.color = Color.WHITE
    corePaint.strokeWidth = coreWidth
    corePaint.maskFilter = null

    val fillPaint = fillPaints.get()!!
    fillPaint.color = strokeColor
    fillPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

    val centerPaint = centerPaints.get()!!
    centerPaint.color = Color.WHITE
    centerPaint.maskFilter = null

    // Layer 1: Blurred colored dot at the start point
    canvas.drawCircle(neonStroke.startX, neonStroke.startY, strokeWidthValue / 2f, fillPaint)

    // Layer 2: Draw path with outer glow and white core
    val path = neonStroke.path
    canvas.drawPath(path, glowPaint)

    // Layer 3: White dot at the start point
    canvas.drawCircle(neonStroke.startX, neonStroke.startY, strokeWidth, centerPaint)

    // The unblurred white core is drawn last, over the glow and the start dots, at 2 × the stroke
    // width.
    canvas.drawPath(path, corePaint)

    // Close the gap between the last midpoint and the latest point with the white core
    if (neonStroke.count >= 2) {
      // Only the core covers this tail, so the colored glow stops at the last midpoint.
      canvas.drawLine(neonStroke.midX, neonStroke.midY, neonStroke.lastX, neonStroke.lastY, corePaint)
    }
  }

  override fun createStroke(): Brush.Stroke = NeonStroke(color, brushWidth)

  /**
   * Glow width is the core (2 × width) plus a blur radius capped at 40. For example, width 20
   * gives 40 + 40 = 80.
   */
  private fun scaledWidth(width: Float): Float {
    val coreWidth = width * 2f
    val blurRadius = blurRadius(this, coreWidth, 40f)
    return coreWidth + blurRadius
  }

  private fun blurRadius(tool: NeonTool, coreWidth: Float, maxRadius: Float): Float {
    val minRadius = 10f
    val minWidth = 6f
    val maxWidth = 36f
    // progress is 0 at core width 6 and 1 at 36. It is not clamped here, so it can fall outside 0
    // to 1.
    val progress = (coreWidth - minWidth) / (maxWidth - minWidth)
    val radius = interpolate(maxRadius, minRadius, progress, minRadius)
    return radius
  }

  private fun interpolate(maxValue: Float, minValue: Float, progress: Float, min: Float): Float {
    // Linear between minValue and maxValue, then clamped to the range min to maxValue. Core 12
    // with cap 35 gives progress 0.2 and 10 + 25·0.2 = 15. Core 4 gives a negative progress, and
    // the result is clamped up to 10.
    return (minValue + (maxValue - minValue) * progress).coerceIn(min, maxValue)
  }

  /**
   * Called from the strokeWidth setter and from applyColor. It updates only the instance paints
   * and does not touch strokes already created.
   */
  private fun updatePaints() {
    val width = brushWidth
    val coreWidth = width * 2f
    val strokeWidth = scaledWidth(width)
    val blurRadius = blurRadius(this, coreWidth, 35f)

    glowPaint.color = color
    glowPaint.strokeWidth = strokeWidth
    glowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

    corePaint.color = Color.WHITE
    corePaint.strokeWidth = coreWidth
    corePaint.maskFilter = null

    fillPaint.color = color
    fillPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)

    centerPaint.color = Color.WHITE
  }
}
