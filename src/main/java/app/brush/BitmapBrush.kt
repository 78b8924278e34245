/*
 * Stamps copies of the given bitmaps along a stroke at even spacing. Each stamp is drawn at once
 * and also recorded so the whole stroke can be redrawn. drawPoint walks each new segment from the
 * last point, carrying leftover distance in the stroke's remainder. It passes each position to
 * addStamp, which picks a bitmap index, stores a Stamp and draws it. drawStroke replays the stored
 * stamps, and drawStamp builds the transform that both paths share.
 */
package app.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.atan2
import kotlin.math.sqrt
import kotlin.random.Random

class BitmapBrush(private val bitmaps: List<Bitmap>) : Brush {
    private var size = 20f
    private var alpha = 255

    // Whether to rotate stamps along the stroke direction
    private val rotateAlongPath = true

    // Optional picker strategy
    private var picker: IndexPicker = ModuloPicker()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val matrix = Matrix()

    /**
     * Per-thread Paint and Matrix used only by drawStroke replays. setAlpha updates only the
     * shared paint, so drawStroke copies alpha into the pooled one before drawing.
     */
    private val paintPool = ThreadLocal.withInitial<Paint> { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    private val matrixPool = ThreadLocal.withInitial<Matrix> { Matrix() }

    class Stamp(val x: Float, val y: Float, val angle: Float, val stampSize: Float, val bitmapIndex:Int)

    class BitmapStroke(val stampSize: Float) : Brush.Stroke {
        val stamps: ArrayList<Stamp> = ArrayList()
        var stampCount: Int = 0
        var started = false

        var lastX: Float = 0f
        var lastY: Float = 0f
        /**
         * Distance travelled along the path since the last stamp, carried from one drawPoint call
         * to the next.
         */
        var remainder = 0f

        override fun getStampCount(): Int = stampCount
    }

    override fun isContinuous(): Boolean = true

    override fun isClosed(): Boolean = false
    override fun isTranslucent(): Boolean = alpha < 255

    // Stroke
    override fun createStroke(): Brush.Stroke = BitmapStroke(size * 2f)

    override fun updateBounds(stroke: Brush.Stroke, rect: Rect) {
    }

    override fun getSpacing(): Float = getSize()

    override fun getSize(): Float = size

    override fun getAlpha(): Int = alpha

    override fun setAlpha(newAlpha: Int) {
        alpha = newAlpha
        paint.alpha = newAlpha
    }

    override fun setSize(newSize: Float) {
        size = newSize
    }

    override fun drawPoint(stroke: Brush.Stroke, x: Float, y: Float, canvas: Canvas) {
        if (bitmaps.isEmpty()) return
        stroke as BitmapStroke

        val paint = paint
        val matrix = matrix
        if (!stroke.started) {
            stroke.started = true
            // seed position so next move can compute direction
            stroke.lastX = x
            stroke.lastY = y
            addStamp(stroke, x, y, 0f, canvas, paint, matrix)
            return
        }

        val dx = x - stroke.lastX
        val dy = y - stroke.lastY
        val dist = sqrt(dx * dx + dy * dy)
        // Returns before lastX and lastY are updated, so tiny moves add up against the old point
        // until they pass the threshold.
        if (dist < 0.001f) {
            // no movement
            return
        }

        val spacingPx = stroke.stampSize * 1f

        // compute rotation angle for this segment (same for all stamps drawn in segment)
        val angle = if (rotateAlongPath) Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())).toFloat() else 0f

        // t is the distance into this segment where the next stamp falls. Example: stampSize 40,
        // remainder 0 and dist 100 give stamps at 40 and 80 and leave remainder 20. A following
        // 30-pixel segment then starts at t = 20, stamps once and leaves remainder 10.
        var t = spacingPx - stroke.remainder
        if (t <= dist) {
            // normalized direction along current segment
            val nx = dx / dist
            val ny = dy / dist

            val sx = stroke.lastX + nx * t
            val sy = stroke.lastY + ny * t
            addStamp(stroke, sx, sy, angle, canvas, paint, matrix)
            while (t + spacingPx <= dist) {
                t += spacingPx
                val sx = stroke.lastX + nx * t
                val sy = stroke.lastY + ny * t
                addStamp(stroke, sx, sy, angle, canvas, paint, matrix)
            }
            stroke.remainder = dist - t
        } else {
            // The segment is too short for a stamp, so its whole length carries into the next one.
            stroke.remainder += dist
        }
        stroke.lastX = x
        stroke.lastY = y
    }

    override fun drawStroke(stroke: Brush.Stroke, canvas: Canvas) {
        if (bitmaps.isEmpty()) return
        stroke as BitmapStroke

        val paint = paintPool.get()
        val matrix = matrixPool.get()
        paint.alpha = alpha

        stroke.stamps.forEach { stamp ->
            drawStamp(canvas, stamp, paint, matrix)
        }
    }

    // Internals

    private fun addStamp(stroke: BitmapStroke, x: Float, y: Float, angle: Float, canvas: Canvas, paint: Paint, matrix: Matrix) {
        // The index is stored in the Stamp so drawStroke redraws the same bitmap, even with a
        // random picker.
        val bitmap = picker.pick(bitmaps.size, stroke.stampCount)
        val stamp = Stamp(x, y, angle, stroke.stampSize, bitmap)

        stroke.stamps.add(stamp)
        stroke.stampCount += 1

        drawStamp(canvas, stamp, paint, matrix)
    }

    private fun drawStamp(
        canvas: Canvas,
        stamp: Stamp,
        paint: Paint,
        matrix: Matrix
    ) {
        val stampBitmap = bitmaps[stamp.bitmapIndex]
        // Scale comes from width only, so a 200-pixel-wide bitmap with stampSize 40 is drawn at
        // 0.2.
        val scale = stamp.stampSize / stampBitmap.width

        matrix.reset()
        matrix.setScale(scale, scale)

        // Moves the origin half a stamp size inside the scaled bitmap's corner, so the rotation
        // turns about that point before the last postTranslate places it on the path; post
        // operations apply in call order.
        matrix.postTranslate(-stamp.stampSize / 2f, -stamp.stampSize / 2f)

        // Rotate around center
        if (stamp.angle != 0f) {
            matrix.postRotate(stamp.angle)
        }

        // Move to final position
        matrix.postTranslate(stamp.x, stamp.y)

        canvas.drawBitmap(stampBitmap, matrix, paint!!)
    }

    interface IndexPicker {
        fun pick(bitmapsCount: Int, stampCount: Int): Int
    }

    class RandomPicker : IndexPicker {
        override fun pick(bitmapsCount: Int, stampCount: Int): Int =
            Random.nextInt(bitmapsCount)
    }

    class ModuloPicker : IndexPicker {
        /**
         * Cycles in order: with three bitmaps, stamps 0, 1, 2 and 3 use indices 0, 1, 2 and 0.
         */
        override fun pick(bitmapsCount: Int, stampCount: Int): Int =
            stampCount % bitmapsCount
    }
}
