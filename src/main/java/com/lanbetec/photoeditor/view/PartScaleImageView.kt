/*
 * After each draw, scales and moves brotherView so it covers the visible bitmap frame that
 * AdjustImageView reports. onLayout stores this view's own bounds, whose centre is the reference
 * point for the translation. Any failure while doing this is caught and printed.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustImageView
import com.lanbetec.photoeditor.util.FilterPropertyFactory

class PartScaleImageView constructor(
    context: Context,
    attrs: AttributeSet,
) : AdjustImageView(context, attrs) {

    /**
     * Holds local coordinates from (0,0). It stays empty until the first layout, so until then the
     * centre is (0,0).
     */
    private val viewBounds = RectF()
    var brotherView: View ?= null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // VERSION_CODES.N is API 24. On API 24 and below, brotherView is never adjusted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            return
        }
        try {
            // Scale and move the brother view so it covers the visible bitmap frame
            FilterPropertyFactory.ifNotNull(brotherView, getBitmapVisibleFrame()) { view, frame ->
                view.scaleX = frame.width() / view.measuredWidth
                view.scaleY = frame.height() / view.measuredHeight
                // The offset moves the sibling's centre by the frame's offset from this view's
                // centre. A frame centre of 600 against a view centre of 540 gives translationX
                // 60.
                view.translationX = (frame.centerX() - viewBounds.centerX())
                view.translationY = (frame.centerY() - viewBounds.centerY())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewBounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }
}
