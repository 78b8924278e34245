package com.lanbetec.photoeditor.croprotateperspective

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import app.crop.CropFilter
import app.crop.CropPoint
import app.crop.CropResult
import com.lanbetec.photoeditor.croprotateperspective.perspective.BitmapMatrixHelper
import gallery.crop.Size2
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The crop, rotate and perspective view: shows the photo with its rotation, flip, mirror,
 * straightening and tilt, and the crop frame of the chosen aspect ratio over it. Its results are
 * the settings in a CropFilter with the bitmap those settings give, made by the same replay
 * (CropFilter.applyCrop) that the edit history uses later.
 */
class CropView(context: Context, val bitmap: Bitmap) : View(context) {

    var cropState: MutableStateFlow<CropState>? = null
    var cropHistory: MutableSharedFlow<CropHistory>? = null

    /** Quarter turns, in degrees. */
    var rotateDegree = 0f
        private set

    /** The straightening angle from the ruler. */
    var scrollDegree = 0f
    var doFlip = false
        private set
    var doMirror = false
        private set
    var perspectiveHorizontal = 0f
    var perspectiveVertical = 0f

    /** Null or a non-positive size keeps the whole rotated photo. */
    var aspectRatio: Size2? = null
        set(value) {
            field = value
            cropState?.value = CropState(isTransformed())
            invalidate()
        }

    /** Where the photo is drawn in this view, and that place with no transform. */
    val bitmapMatrix = Matrix()
    val bitmapMatrixOriginal = Matrix()

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }
    private val photoPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    fun rotate(degree: Float) {
        rotateDegree = (rotateDegree + degree) % 360f
        cropState?.value = CropState(isTransformed())
        invalidate()
    }

    fun flip() {
        doFlip = !doFlip
        cropState?.value = CropState(isTransformed())
        invalidate()
    }

    fun mirror() {
        doMirror = !doMirror
        cropState?.value = CropState(isTransformed())
        invalidate()
    }

    fun isTransformed(): Boolean =
        rotateDegree % 360f != 0f || scrollDegree != 0f || doFlip || doMirror ||
            perspectiveHorizontal != 0f || perspectiveVertical != 0f || hasRatio()

    private fun hasRatio(): Boolean = (aspectRatio?.let { it.width > 0f && it.height > 0f }) == true

    /** Rotation, straightening, mirror and flip about the origin. */
    private fun transform(): Matrix = Matrix().apply {
        postScale(if (doMirror) -1f else 1f, if (doFlip) -1f else 1f)
        postRotate(rotateDegree + scrollDegree)
    }

    /** The rotated photo's size. */
    private fun outputSize(): Pair<Int, Int> {
        val radians = Math.toRadians((rotateDegree + scrollDegree).toDouble())
        val c = abs(cos(radians))
        val s = abs(sin(radians))
        val w = bitmap.width * c + bitmap.height * s
        val h = bitmap.width * s + bitmap.height * c
        return w.roundToInt().coerceAtLeast(1) to h.roundToInt().coerceAtLeast(1)
    }

    /** The crop as fractions of the rotated photo: the largest centred frame of the ratio. */
    private fun cropFraction(outW: Int, outH: Int): RectF {
        val ratio = aspectRatio
        if (ratio == null || ratio.width <= 0f || ratio.height <= 0f) return RectF(0f, 0f, 1f, 1f)
        val target = ratio.width / ratio.height
        var w = outW.toFloat()
        var h = w / target
        if (h > outH) {
            h = outH.toFloat()
            w = h * target
        }
        val left = (outW - w) / 2f / outW
        val top = (outH - h) / 2f / outH
        return RectF(left, top, left + w / outW, top + h / outH)
    }

    /** The settings as a CropFilter with one CropPoint, the way the edit history keeps them. */
    fun buildFilter(): CropFilter {
        val (outW, outH) = outputSize()
        val fraction = cropFraction(outW, outH)
        val filter = CropFilter(fraction.left, fraction.top, fraction.right, fraction.bottom)
        filter.bounds = Rect(0, 0, bitmap.width, bitmap.height)
        filter.cropBounds = Rect(0, 0, bitmap.width, bitmap.height)
        filter.rotateDegree = rotateDegree
        filter.scrollDegree = scrollDegree
        filter.doFlip = doFlip
        filter.doMirror = doMirror
        filter.flipMode = (if (doMirror) 1 else 0) or (if (doFlip) 2 else 0)
        filter.rotateAngle = rotateDegree + scrollDegree
        filter.perspectiveHorizontal = perspectiveHorizontal
        filter.perspectiveVertical = perspectiveVertical
        filter.matrixBeforeCrop = transform()
        filter.outputRect = Rect(0, 0, outW, outH)
        filter.cropX = fraction.left
        filter.cropY = fraction.top
        filter.cropWidth = fraction.width()
        filter.cropHeight = fraction.height()
        filter.cropRect = Rect(
            (fraction.left * outW).toInt(), (fraction.top * outH).toInt(),
            (fraction.right * outW).toInt(), (fraction.bottom * outH).toInt()
        )
        filter.doCrop = isTransformed()
        return filter
    }

    /** The settings and the bitmap they give. */
    fun getResult(): CropResult {
        val filter = buildFilter()
        val point = CropPoint(0).apply {
            bmSizeBased = true
            bounds = filter.bounds
            cropBounds = filter.cropBounds
            matrix = Matrix(filter.matrixBeforeCrop)
            outputRect = filter.outputRect
            cropRect = filter.cropRect
            cropX = filter.cropX
            cropY = filter.cropY
            cropWidth = filter.cropWidth
            cropHeight = filter.cropHeight
            perspectiveHorizontal = filter.perspectiveHorizontal
            perspectiveVertical = filter.perspectiveVertical
        }
        val replay = CropFilter().apply { cropSteps.add(point) }
        return CropResult(replay.applyCrop(bitmap), filter)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        val (outW, outH) = outputSize()
        val scale = minOf(width / outW.toFloat(), height / outH.toFloat())
        bitmapMatrixOriginal.reset()
        bitmapMatrixOriginal.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        bitmapMatrixOriginal.postScale(scale, scale)
        bitmapMatrixOriginal.postTranslate(width / 2f, height / 2f)
        // The tilt first, as CropFilter.applyCrop replays it: about the photo's centre, fitted back into its size.
        bitmapMatrix.set(BitmapMatrixHelper.createPerspectiveMatrix(bitmap, perspectiveHorizontal, perspectiveVertical, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), 0f))
        bitmapMatrix.preTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        bitmapMatrix.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        bitmapMatrix.postConcat(transform())
        bitmapMatrix.postScale(scale, scale)
        bitmapMatrix.postTranslate(width / 2f, height / 2f)
        canvas.drawBitmap(bitmap, bitmapMatrix, photoPaint)
        val fraction = cropFraction(outW, outH)
        val left = (width - outW * scale) / 2f
        val top = (height - outH * scale) / 2f
        canvas.drawRect(
            left + fraction.left * outW * scale, top + fraction.top * outH * scale,
            left + fraction.right * outW * scale, top + fraction.bottom * outH * scale,
            framePaint
        )
    }
}
