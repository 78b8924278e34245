/*
 * Draws an object bitmap from IMGImageData, optionally outlined by contours, fitted into the view.
 * updateDisplayMatrix maps the data's nonTransparentRect onto the view bounds with its aspect kept
 * and centred. It runs when the data or bitmap changes and on every layout. onDraw concatenates
 * that matrix, so the bitmap and the contours are drawn in bitmap coordinates. The stroke type
 * chooses which contour list and ContourDrawer routine draw beneath the bitmap; with no stroke,
 * the bitmap is drawn alone using the data's alpha.
 */
package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import androidx.appcompat.widget.AppCompatImageView

import contour.draw.ContourDrawer

import me.selnotec.imaging.core.ContourPoint
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.core.StrokeType
import me.selnotec.imaging.utils.BitmapUtils

class StickerCustomImageView(context: Context) : AppCompatImageView(context, null) {

    /**
     * While this is null nothing is drawn, and every derived getter falls back to a default: red
     * colour, NONE stroke, 10f width and empty contour lists.
     */
    private var imgData: IMGImageData? = null

    private val strokePaint = Paint()

    private val edgePaint = Paint()

    private val displayMatrix = Matrix()

    /**
     * Used only by the no-stroke branch, to apply imgAlpha.
     */
    private val alphaPaint = Paint()

    var imgImageData: IMGImageData?
        get() = imgData
        set(value) {
            imgData = value
            updateDisplayMatrix()
            invalidate()
        }

    private val contoursBroken: List<List<ContourPoint>>
        get() = imgData?.contoursBroken ?: emptyList()

    private val contoursEdge: List<List<ContourPoint>>
        get() = imgData?.contoursEdge ?: emptyList()

    private val contoursExpand: List<List<ContourPoint>>
        get() = imgData?.contoursExpand ?: emptyList()

    private val strokeColor: Int
        get() = imgData?.strokeColor ?: Color.RED

    private val strokeType: StrokeType
        get() = imgData?.strokeType ?: StrokeType.NONE

    private val strokeWidth: Float
        get() = imgData?.strokeSize ?: 10f

    /**
     * imgData is still null at construction, so both paints start out with the fallback red colour
     * and 10f width; onDraw overwrites them from the data on every frame.
     */
    init {
        strokePaint.apply {
            color = strokeColor
            strokeWidth = this@StickerCustomImageView.strokeWidth
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
        }
        edgePaint.apply {
            color = strokeColor
            strokeWidth = this@StickerCustomImageView.strokeWidth
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
        }
    }

    fun updateDisplayMatrix() {
        // Before the first layout the size is 0 and the matrix keeps its previous value; onLayout
        // calls this again once a size exists.
        if (width != 0 && height != 0) {
            val srcRect = RectF(rectF)
            srcRect.let {
                val dstRect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
                displayMatrix.reset()
                // Example: a nonTransparentRect of 0,0,200,100 in a 400x400 view scales by
                // min(400/200, 400/100) = 2, giving 400x200 content shifted down by (400-200)/2 =
                // 100.
                displayMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)
            }
        }
    }

    fun setBitmapWithRect(bitmap: Bitmap, showRectF: RectF) {
        // With no imgData both safe-call assignments are skipped, and the later invalidate draws
        // nothing.
        imgData?.objectBitmap = bitmap
        imgData?.nonTransparentRect = showRectF
        updateDisplayMatrix()
        invalidate()
    }

    val bitmap: Bitmap?
        get() = imgData?.objectBitmap

    val rectF: RectF?
        get() = imgData?.nonTransparentRect

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning before save keeps save and restore balanced.
        if (!BitmapUtils.isBitmapUsable(bitmap)) return
        canvas.save()
        canvas.concat(displayMatrix)
        bitmap?.let { bitmap ->
            val strokeW = strokeWidth
            strokePaint.apply {
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                color = strokeColor
                strokeWidth = strokeW
                style = Paint.Style.STROKE
                // strokePaint rounds contour corners with a 10px corner effect, while edgePaint
                // explicitly clears any path effect.
                pathEffect = CornerPathEffect(10f)
            }

            edgePaint.apply {
                strokeCap = Paint.Cap.ROUND
                color = strokeColor
                strokeWidth = strokeW
                style = Paint.Style.STROKE
                pathEffect = null
            }
            // Every stroke branch draws its contours first and then the bitmap at the origin, so
            // the bitmap sits on top of the outline. Broken uses both paints, border and dash
            // share contoursExpand, and line and LEFT_TRANSE share contoursEdge.
            when (strokeType) {
                StrokeType.STROKE_BROKEN-> {
                    ContourDrawer.drawBrokenContours(contoursBroken,canvas,strokePaint,edgePaint,strokeWidth)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                }

                StrokeType.STROKE_BORDER -> {
                    ContourDrawer.drawExpandedContours(contoursExpand,canvas,strokePaint,strokeWidth)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                }

                StrokeType.STROKE_DASH -> {
                    ContourDrawer.drawDashedContours(contoursExpand,canvas,strokePaint,strokeWidth)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                }

                StrokeType.STROKE_LINE -> {
                    ContourDrawer.drawEdgeContours(contoursEdge,canvas,strokePaint,strokeWidth)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                }

                StrokeType.STROKE_LEFT_TRANSE -> {
                    ContourDrawer.drawShadowedEdges(contoursEdge,canvas,strokePaint,edgePaint,strokeWidth)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                }

                else -> {
                    // imgAlpha affects only this branch; the stroked branches draw the bitmap with
                    // a null paint, at full opacity.
                    alphaPaint.alpha = imgData?.imgAlpha ?: 0xff
                    canvas.drawBitmap(bitmap, 0f, 0f, alphaPaint)
                }
            }
        }
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateDisplayMatrix()
    }
}
