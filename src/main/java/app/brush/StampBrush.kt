/*
 * Stamps decoded bitmaps along a pointer path. createStroke scales every tier to twice the brush
 * size, caches the result by pixel size and hands the lists to a BrushStroke. drawPoint smooths
 * the incoming points into quadratic curves through segment midpoints. stampSegment places stamps
 * at a spacing that carries over between segments, and stampAt picks a rotation and a random
 * bitmap from the tier chosen by distance moved per point. Each stamp is recorded in the stroke
 * and drawn at once, and drawStroke replays the recorded list later.
 */
package app.brush

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.drawing.Brush
import app.drawing.tools.CalligraphyPaintFactory
import app.drawing.tools.EraserStrokePaintFactory
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Image stamping brush: paints small bitmaps at regular intervals along
 * the stroke path, choosing the bitmap tier by pointer speed.
 */
 class StampBrush(resources: Resources, tierResIds: List<List<Int>>) : Brush {

    /**
     * Outer index is the speed tier and inner index is the bitmap within it, in the order the
     * resource ids were given.
     */
    private val tiers: ArrayList<ArrayList<Bitmap>>
    private val rotationAngles = DEFAULT_ROTATIONS
    private val speedThresholds = DEFAULT_SPEED_THRESHOLDS
    private val picker = BitmapBrush.RandomPicker()
    /**
     * Stamps are scaled to twice this value in pixels, so the default 20 gives 40 px bitmaps.
     */
    private var brushSize: Float = 20f
    private var alpha = 255

    /**
     * Spacing between stamps is a fraction of the stamp size between these two ratios, growing
     * with speed up to speedScale dp per point.
     */
    private val minScaleRatio = 0.05f
    private val maxScaleRatio = 0.10f
    private val speedScale = 50f
    /**
     * Divides pixel distances so tier and spacing choices work in dp rather than device pixels.
     */
    private val density: Float

    /**
     * SCREEN blending lightens the canvas, so overlapping stamps brighten instead of covering each
     * other.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }
    private val matrix = Matrix()

    private val paintPool = ThreadLocal.withInitial(EraserStrokePaintFactory(2))
    private val matrixPool = ThreadLocal.withInitial(CalligraphyPaintFactory(2))

    /**
     * The scaled copies of tiers, valid only while scaledSize matches the current pixel size.
     */
    private var scaledTiers: ArrayList<ArrayList<Bitmap>>? = null
    private var scaledSize = -1

    init {
        val decoded = ArrayList<ArrayList<Bitmap>>(tierResIds.size)
        for (tierIds in tierResIds) {
            val bitmaps = ArrayList<Bitmap>(tierIds.size)
            for (resId in tierIds) {
                bitmaps += BitmapFactory.decodeResource(resources, resId)
            }
            decoded += bitmaps
        }
        this.tiers = decoded
        this.density = resources.displayMetrics.density
    }

    override fun createStroke(): Brush.Stroke {
        // The stroke keeps the float size for spacing, and the bitmaps use the truncated pixel
        // size clamped to at least 1.
        val size = brushSize * 2f
        val px = size.toInt().coerceAtLeast(1)
        var cached = scaledTiers
        // Rebuilds into new lists rather than mutating the cached ones, so strokes created earlier
        // keep the bitmaps they were made with.
        if (cached == null || scaledSize != px) {
            val newCache = ArrayList<ArrayList<Bitmap>>(tiers.size)
            for (tier in tiers) {
                val scaled = ArrayList<Bitmap>(tier.size)
                for (bmp in tier) {
                    scaled += if (bmp.width == px && bmp.height == px) {
                        bmp
                    } else {
                        try {
                            Bitmap.createScaledBitmap(bmp, px, px, true)
                        } catch (_: OutOfMemoryError) {
                            bmp
                        }
                    }
                }
                newCache += scaled
            }
            cached = newCache
            scaledTiers = newCache
            scaledSize = px
        }
        return BrushStroke(size, cached)
    }

    override fun setBrushSize(size: Float) {
        this.brushSize = size
    }

    override fun getBrushSize(): Float = brushSize

    override fun getStrokeWidth(): Float = getBrushSize()

    /**
     * Sets the live paint used by drawPoint, while drawStroke applies the stored value to its
     * pooled object on each call.
     */
    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        paint.alpha = alpha
    }

    override fun getAlpha(): Int = alpha

    override fun drawPoint(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
        if (tiers.isEmpty()) return
        val s = stroke as BrushStroke
        val m = matrix
        val p = paint

        // The first point is stamped directly with tier 0 and seeds lastX/lastY, and no curve is
        // drawn yet.
        if (!s.started) {
            s.started = true
            s.lastX = x
            s.lastY = y
            s.tierIndex = 0
            stampAt(s, x, y, canvas, p, m)
            return
        }

        val dx = x - s.lastX
        val dy = y - s.lastY
        val dist = sqrt(dx * dx + dy * dy)
        // Near-zero moves are dropped without updating lastX/lastY, so tiny jitters add up until
        // they pass the threshold.
        if (dist < 0.001f) return

        // Speed tier: distance moved since the last point, in dp
        val speedDp = (dist / density)
        // Scans thresholds from highest to lowest and picks threshold index + 1, capped at the
        // last tier. With 2, 6 and 10 dp and three tiers, 7 dp gives tier 2 and 1 dp gives tier 0.
        s.tierIndex = run {
            for (i in speedThresholds.indices.reversed()) {
                if (speedDp >= speedThresholds[i]) return@run (i + 1).coerceAtMost(tiers.lastIndex)
            }
            0
        }

        // Stamp spacing
        val minS = minScaleRatio
        val maxS = maxScaleRatio
        val size = s.size
        val spacing = if (minS >= maxS) {
            size * minS
        } else {
            // Square-root easing: at 12.5 dp, t is 0.25 and sqrt is 0.5, so scale is 0.075, giving
            // a spacing of 3 px for a 40 px stroke.
            val t = (speedDp / speedScale).coerceIn(0f, 1f)
            val sqrtT = sqrt(t)
            val scale = minS + (maxS - minS) * sqrtT
            size * scale
        }

        // Quadratic-Bezier stamping (continuous curve)
        val mx = (s.lastX + x) / 2f
        val my = (s.lastY + y) / 2f

        // For the first movement there is no previous midpoint, so a straight line from the start
        // point to the first midpoint is stamped.
        if (!s.hasMidpoint) {
            stampSegment(s, s.lastX, s.lastY, mx, my, spacing, canvas, p, m)
            s.hasMidpoint = true
        } else {
            val prevMx = s.midX
            val prevMy = s.midY

            // Sums the two control-polygon legs and the chord as a rough curve length.
            val approxLen = sqrt((s.lastX - prevMx).let { it * it } + (s.lastY - prevMy).let { it * it }) +
                    sqrt((mx - s.lastX).let { it * it } + (my - s.lastY).let { it * it }) +
                    sqrt((mx - prevMx).let { it * it } + (my - prevMy).let { it * it })
            // Segment count from the approximate curve length
            val steps = (approxLen / 2f / spacing * 2).toInt().coerceIn(4, 200)

            var px = prevMx
            var py = prevMy
            for (i in 1..steps) {
                val t = i.toFloat() / steps
                val mt = 1f - t
                val bx = mt * mt * prevMx + 2f * mt * t * s.lastX + t * t * mx
                val by = mt * mt * prevMy + 2f * mt * t * s.lastY + t * t * my
                stampSegment(s, px, py, bx, by, spacing, canvas, p, m)
                px = bx
                py = by
            }
        }

        // Updated only after stamping because the curve above needs the previous midpoint and
        // point.
        s.midX = mx
        s.midY = my
        s.lastX = x
        s.lastY = y
    }

    /**
     * Redraws the recorded stamps without changing the stroke, so it can repaint a finished
     * stroke.
     */
    override fun drawStroke(stroke: Brush.Stroke, canvas: Canvas) {
        if (tiers.isEmpty()) return
        val s = stroke as BrushStroke
        val m = paintPool.get()!!
        val p = matrixPool.get()!!
        m.alpha = alpha
        for (stamp in s.stamps) {
            drawStamp(canvas, s, stamp, m, p)
        }
    }

    override fun isScatterable(): Boolean = true
    override fun supportsContinuous(): Boolean = true
    override fun isTranslucent(): Boolean = getAlpha() < 255

    override fun updateBounds(stroke: Brush.Stroke, dirty: Rect) = Unit

    private fun stampSegment(
        s: BrushStroke,
        sx: Float, sy: Float,
        ex: Float, ey: Float,
        spacing: Float,
        canvas: Canvas, paint: Paint, matrix: Matrix
    ) {
        val dx = ex - sx
        val dy = ey - sy
        val len = sqrt(dx * dx + dy * dy)
        if (len < 0.001f) return
        val ux = dx / len
        val uy = dy / len

        // spacingRemainder is the distance already covered since the last stamp. With spacing 3
        // and remainder 1, the first stamp lands 2 units into this segment.
        var traveled = spacing - s.spacingRemainder

        if (traveled <= len) {
            stampAt(s, sx + ux * traveled, sy + uy * traveled, canvas, paint, matrix)
            while (traveled + spacing <= len) {
                traveled += spacing
                stampAt(s, sx + ux * traveled, sy + uy * traveled, canvas, paint, matrix)
            }
            // Length left past the last stamp, which the next segment counts toward its first
            // stamp.
            s.spacingRemainder = len - traveled
        } else {
            // The segment is too short for a stamp, so its whole length is carried forward.
            s.spacingRemainder += len
        }
    }

    private fun stampAt(
        s: BrushStroke,
        x: Float, y: Float,
        canvas: Canvas, paint: Paint, matrix: Matrix
    ) {
        // Rotation cycles through the list by stamp count
        val rotation = if (rotationAngles.isNotEmpty()) {
            // Rotation cycles through the 24 angles by stamp number, repeating every 24 stamps.
            rotationAngles[s.stampCounter % rotationAngles.size]
        } else 0f

        val tierIndex = s.tierIndex
        val bitmaps = s.tierBitmaps[tierIndex]
        // The bitmap is chosen at random within the current tier, and its index is stored so
        // replay draws the same image.
        val bitmapIndex = Random.nextInt(bitmaps.size)

        val stamp = Stamp(x, y, rotation, tierIndex, bitmapIndex)
        s.stamps += stamp
        s.stampCounter++

        drawStamp(canvas, s, stamp, paint, matrix)
    }

    /**
     * Per-stroke state that drawPoint reads and updates between calls, plus the bitmap lists fixed
     * at creation.
     */
    class BrushStroke(
        val size: Float,
        val tierBitmaps: ArrayList<ArrayList<Bitmap>>
    ) : Brush.Stroke {

        /**
         * Every stamp placed so far, in drawing order, replayed by drawStroke.
         */
        val stamps: ArrayList<Stamp> = ArrayList()
        var lastX = 0f
        var lastY = 0f
        var spacingRemainder = 0f
        var stampCounter = 0
        var tierIndex = 0
        var started = false
        var midX = 0f
        var midY = 0f
        var hasMidpoint = false

        /**
         * Matches stamps.size, since stampAt increments the counter once for each stamp it
         * appends.
         */
        override fun getStampCount(): Int = stampCounter
    }

    class Stamp(
        val x: Float,
        val y: Float,
        val rotation: Float,
        val tier: Int,
        val bitmapIndex: Int
    )

    companion object {
        private val DEFAULT_ROTATIONS = listOf(
            0f,15f,30f,45f,60f,75f,90f,105f,120f,135f,150f,165f,180f,
            -15f,-30f,-45f,-60f,-75f,-90f,-105f,-120f,-135f,-150f,-165f
        )
        /**
         * In dp moved per point, in ascending order, as the reversed scan in drawPoint expects.
         */
        private val DEFAULT_SPEED_THRESHOLDS = listOf(2f, 6f, 10f)

        /**
         * Stamps whose tier or bitmap index is outside the stroke's lists are skipped silently.
         */
        private fun drawStamp(
            canvas: Canvas,
            s: BrushStroke,
            stamp: Stamp,
            paint: Paint,
            matrix: Matrix
        ) {
            val bitmap = s.tierBitmaps.getOrNull(stamp.tier)
                ?.getOrNull(stamp.bitmapIndex) ?: return

            val halfW = bitmap.width / 2f
            val halfH = bitmap.height / 2f

            // Rotation is about the bitmap's centre, then the bitmap is translated so that centre
            // lands on the stamp point.
            if (stamp.rotation == 0f) {
                matrix.setTranslate(stamp.x - halfW, stamp.y - halfH)
            } else {
                matrix.setRotate(stamp.rotation, halfW, halfH)
                matrix.postTranslate(stamp.x - halfW, stamp.y - halfH)
            }
            canvas.drawBitmap(bitmap, matrix, paint)
        }
    }
}
