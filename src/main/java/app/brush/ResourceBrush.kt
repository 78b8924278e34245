/*
 * Decodes drawable resources into bitmaps and stamps them closely along a stroke. Each stamp gets
 * a randomly chosen bitmap and a rotation taken in turn from a fixed angle table. drawPoint spaces
 * stamps along each new segment using the stroke's carried remainder. addStamp chooses the angle
 * and bitmap index, records a ResourceStamp and draws it with the shared paint. drawStroke later
 * replays the recorded stamps with a per-thread Paint and Matrix, and drawStamp builds the
 * transform that both paths share.
 */
package app.brush

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.sqrt

class ResourceBrush(resources: Resources, idList: List<Int>) : Brush {

    private val bitmaps = ArrayList<Bitmap>(idList.size)

    /**
     * Bitmaps are decoded once, in idList order, so a stamp's bitmapIndex matches the position of
     * its resource id.
     */
    init {
        for (id in idList) {
            val bitmap = BitmapFactory.decodeResource(resources, id)
            bitmaps.add(bitmap)
        }
    }

    private var size = 20f
    private var alpha = 255

    /**
     * Fraction of the stamp size used as the gap: with size 20 the stamp size is 40 and stamps
     * fall every 8 pixels, so neighbours overlap.
     */
    private val spacing = 0.2f // Defines how far apart the bitmaps should be drawn

    /**
     * The choice is random per stamp, but the index is stored in each ResourceStamp, so drawStroke
     * replays the same bitmaps instead of choosing again.
     */
    private val picker: BitmapBrush.IndexPicker = BitmapBrush.RandomPicker()

    private val angles = ANGLES

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val matrix = Matrix()

    private val paintPool = ThreadLocal.withInitial<Paint> { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }
    private val matrixPool = ThreadLocal.withInitial<Matrix> { Matrix() }

    class ResourceStamp(
        val x: Float,
        val y: Float,
        val angle: Float,
        val stampSize: Float,
        val bitmapIndex: Int
    )

    /**
     * stampCount rises with every stamp and drives both the angle lookup and the picker. remainder
     * is the distance covered since the last stamp.
     */
    class ResourceStroke(val stampSize: Float) : Brush.Stroke {
        val stamps: ArrayList<ResourceStamp> = ArrayList()
        var stampCount: Int = 0
        var started = false

        var lastX: Float = 0f
        var lastY: Float = 0f
        var remainder = 0f

        override fun getStampCount(): Int = stampCount
    }

    override fun isContinuous(): Boolean = true

    override fun isClosed(): Boolean = false
    override fun isTranslucent(): Boolean = alpha < 255

    // Stroke
    override fun createStroke(): Brush.Stroke =
        ResourceStroke(size * 2f)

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

    override fun drawPoint(
        stroke: Brush.Stroke,
        x: Float,
        y: Float,
        canvas: Canvas
    ) {
        if (bitmaps.isEmpty()) return
        stroke as ResourceStroke

        // Clears any colour filter on the shared paint before live drawing; setAlpha already keeps
        // its alpha current.
        val paint = paint.apply { this.colorFilter = null }
        val matrix = matrix
        if (!stroke.started) {
            stroke.started = true
            // seed position so next move can compute direction
            stroke.lastX = x
            stroke.lastY = y
            addStamp(stroke, x, y, canvas, paint, matrix)
            return
        }

        val dx = x - stroke.lastX
        val dy = y - stroke.lastY
        val dist = sqrt(dx * dx + dy * dy)
        // Returns before lastX and lastY move, so small moves accumulate until their total passes
        // the threshold.
        if (dist < 0.001f) {
            // no movement
            return
        }

        val spacingPx = stroke.stampSize * spacing

        // Example with spacingPx 8 and remainder 3: a 20-pixel segment gives t = 5 and stamps at 5
        // and 13. The loop stops because 21 exceeds 20, and remainder becomes 7.
        var t = spacingPx - stroke.remainder
        if (t <= dist) {
            // normalized direction along current segment
            val nx = dx / dist
            val ny = dy / dist

            val sx = stroke.lastX + nx * t
            val sy = stroke.lastY + ny * t
            addStamp(stroke, sx, sy, canvas, paint, matrix)
            while (t + spacingPx <= dist) {
                t += spacingPx
                val sx = stroke.lastX + nx * t
                val sy = stroke.lastY + ny * t
                addStamp(stroke, sx, sy, canvas, paint, matrix)
            }
            stroke.remainder = dist - t
        } else {
            // The segment is shorter than the gap left to the next stamp, so its length is added
            // to the carried distance.
            stroke.remainder += dist
        }
        stroke.lastX = x
        stroke.lastY = y
    }

    override fun drawStroke(
        stroke: Brush.Stroke,
        canvas: Canvas
    ) {
        if (bitmaps.isEmpty()) return
        stroke as ResourceStroke

        val paint = paintPool.get()
        val matrix = matrixPool.get()

        // The pooled paint gets alpha copied on every replay because setAlpha only updates the
        // shared paint.
        paint!!.colorFilter = null
        paint.alpha = alpha

        stroke.stamps.forEach { stamp ->
            drawStamp(canvas, stamp, paint, matrix)
        }
    }

    // Internals

    private fun addStamp(
        stroke: ResourceStroke,
        x: Float,
        y: Float,
        canvas: Canvas,
        paint: Paint,
        matrix: Matrix
    ) {
        // The angle comes from stamp number, not stroke direction: stamp 0 gets 0, stamp 1 gets
        // 15, and stamp 24 wraps back to 0.
        val angle = if (angles.isNotEmpty())
            angles[stroke.stampCount % angles.size]
        else 0f
        val bitmapIndex = picker.pick(bitmaps.size, stroke.stampCount)
        val stamp = ResourceStamp(x, y, angle, stroke.stampSize, bitmapIndex)

        stroke.stamps.add(stamp)
        stroke.stampCount += 1

        drawStamp(canvas, stamp, paint, matrix)
    }

    private fun drawStamp(
        canvas: Canvas,
        stamp: ResourceStamp,
        paint: Paint,
        matrix: Matrix
    ) {
        val stampBitmap = bitmaps[stamp.bitmapIndex]
        // Scale comes from width only, so a 100-pixel-wide bitmap with stampSize 40 is drawn at
        // 0.4.
        val scale = stamp.stampSize / stampBitmap.width

        matrix.reset()
        matrix.setScale(scale, scale)

        // Offsets by half the stamp size first so postRotate turns the stamp about that point,
        // then the final postTranslate places it.
        matrix.postTranslate(-stamp.stampSize / 2f, -stamp.stampSize / 2f)

        // Rotate around center
        if (stamp.angle != 0f) {
            matrix.postRotate(stamp.angle)
        }

        // Move to final position
        matrix.postTranslate(stamp.x, stamp.y)

        canvas.drawBitmap(stampBitmap, matrix, paint!!)
    }

    /**
     * ANGLES holds 24 entries, 13 from 0 upward and 11 negative, so addStamp's modulo repeats the
     * rotation pattern every 24 stamps.
     */
    companion object {
        // 0..180 then -15..-165, in 15 degree steps
        private val ANGLES: List<Float> =
            (0..180 step 15).map(Int::toFloat) +
                    (15..165 step 15).map { -it.toFloat() }
    }
}
