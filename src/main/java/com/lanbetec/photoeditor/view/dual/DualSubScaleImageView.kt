/*
 * Splits the view horizontally so that the subsampled image draws on one side and negativeBitmap
 * on the other. negativeWeight sets the share of the width given to the negative side. Each setter
 * invalidates the view. onDraw gets the bounds from calculateClipInfo, draws each side under its
 * own saved clip, and falls back to plain drawing when there is no bitmap or the weight is zero.
 */
package com.lanbetec.photoeditor.view.dual

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import com.lib.subscaleview.SubsamplingScaleImageView

/**
 * Image view that draws the subsampled image on one side of a split and
 * the negative bitmap on the other side. The split position follows [negativeWeight].
 */
class DualSubScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : SubsamplingScaleImageView(context, attrs) {

    private val separatePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Every assignment redraws, even when the same bitmap is set again.
     */
    var negativeBitmap: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    var negativeWeight: Float = 0f
        set(value) {
            if (field == value) return
            // Values outside 0..1, such as 1.2, are ignored: the old weight stays and no redraw
            // happens.
            if (value in 0f..1f) {
                field = value
            } else {
                return
            }
            invalidate()
        }

    data class ClipInfo(
        val positiveLeft: Float,
        val positiveRight: Float,
        val negativeLeft: Float,
        val negativeRight: Float,
        val separateLineX: Float
    )

    /**
     * Derives the split from the current width and layout direction. For example, in left-to-right
     * layout with a weight of 0.25 and a width of 400, the line sits at 300, the positive part
     * spans 0 to 300 and the negative part spans 300 to 400.
     */
    private fun calculateClipInfo(): ClipInfo {
        val weight = negativeWeight
        val isRtl = layoutDirection == android.util.LayoutDirection.RTL
        val width = width.toFloat()

        // x position of the split between the positive and the negative part
        val separateLineX = (1 - weight) * width

        return if (isRtl) {
            ClipInfo(
                positiveLeft = separateLineX,
                positiveRight = width,
                negativeLeft = 0f,
                negativeRight = separateLineX,
                separateLineX = separateLineX
            )
        } else {
            ClipInfo(
                positiveLeft = 0f,
                positiveRight = separateLineX,
                negativeLeft = separateLineX,
                negativeRight = width,
                separateLineX = separateLineX
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        val negativeBmp = negativeBitmap
        val weight = negativeWeight
        // With no negative bitmap or a zero weight, the whole view is drawn normally with no
        // split.
        if (negativeBmp == null || weight <= 0f) {
            super.onDraw(canvas)
            return
        }
        val clip = calculateClipInfo()

        // Draw positive using super.onDraw with clipped canvas
        canvas.save()
        canvas.clipRect(clip.positiveLeft, 0f, clip.positiveRight, height.toFloat())
        super.onDraw(canvas)
        // Restoring here keeps the positive clip from intersecting the negative clip below.
        canvas.restore()

        // Draw the negative bitmap clipped to the negative part
        canvas.save()
        canvas.clipRect(clip.negativeLeft, 0f, clip.negativeRight, height.toFloat())
        val srcBitmap = currentBitmap
        // The negative side is drawn only while the base image is loaded and not recycled, so it
        // follows the base image's current placement.
        if (srcBitmap != null && !srcBitmap.isRecycled) {
            val frame = bitmapVisibleFrame
            if (frame != null) {
                // When there is a visible frame, the negative bitmap is scaled into it. Otherwise
                // it is drawn with the view matrix, and with neither, that side stays empty.
                canvas.drawBitmap(negativeBmp, null, frame, bitmapPaint)
            } else {
                val matrix = viewMatrix
                if (matrix != null) {
                    canvas.drawBitmap(negativeBmp, matrix, bitmapPaint)
                }
            }
        }
        canvas.restore()
    }
}
