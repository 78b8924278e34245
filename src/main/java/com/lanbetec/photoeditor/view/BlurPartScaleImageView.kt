/*
 * A scalable image view for the blur module that, on each draw, moves two sibling views so their
 * top-left corners sit on the visible bitmap frame, and after each layout records its measured
 * size. The alignment adds the frame's offset to this view's own position, so the siblings must
 * share its parent to line up.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import com.lanbetec.photoeditor.adjust.localAdjust.PartScaleTouchView

/**
 *模糊部分
 */
class BlurPartScaleImageView(context: Context) : PartScaleTouchView(context) {
    /**
     * Positioned in parent coordinates: with this view at x 20 and a frame left of 35, the
     * sibling's x becomes 55.
     */
    var brotherView: View? = null
    var noBlurBrotherView: View? = null
    var duration = 200L

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any error while aligning is printed and swallowed, so the image itself has already been
        // drawn and the frame still completes.
        try {
            // 让兄弟view与图片可见区域对齐
            val brother = brotherView
            val brotherFrame = getBitmapVisibleFrame()
            val alignBrother: (View, RectF) -> Unit = { view, frame ->
                view.x = x + frame.left
                view.y = y + frame.top
            }
            if (brother != null && brotherFrame != null) {
                alignBrother(brother, brotherFrame)
            }
            val noBlurBrother = noBlurBrotherView
            val noBlurFrame = getBitmapVisibleFrame()
            val alignNoBlurBrother: (View, RectF) -> Unit = { view, frame ->
                view.x = x + frame.left
                view.y = y + frame.top
            }
            if (noBlurBrother != null && noBlurFrame != null) {
                alignNoBlurBrother(noBlurBrother, noBlurFrame)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Reused across layouts, so originRect returns the same instance and callers see every later
     * update.
     */
    private val visibleRect = RectF()

    /** The measured view rect, which the effect views align their centres with. */
    val originRect: RectF get() = visibleRect
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Covers the whole measured view from 0,0, for example 0,0 to 1080,1500 for a 1080×1500
        // view.
        visibleRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }
}
