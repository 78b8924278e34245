/*
 * Clips its children's drawing to a vertical band whose width is clipWeight times the frame width.
 * clipStyle picks the leading or trailing part, and the band is mirrored in right-to-left layout.
 */
package com.ga.editor.basecommon.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class ClipFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    // Kiểu cắt: 0 giữ phần từ đầu đến clipWeight, 1 giữ phần còn lại
    @JvmField
    var clipStyle = 0

    // Tỉ lệ theo chiều rộng tại vị trí cắt (0..1), âm thì không cắt
    @JvmField
    var clipWeight = 0.0f

    override fun dispatchDraw(canvas: Canvas) {
        if (clipWeight >= 0.0f) {
            // The save/restore pair keeps this clip off any drawing done after dispatchDraw. With
            // width 400 and weight 0.25, clipWidth is 100: style 0 keeps 0..100 (RTL 300..400),
            // and style 1 keeps from 100 on (RTL 0..300).
            canvas.save()
            val clipWidth = width * clipWeight
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            if (clipStyle == 0) {

                val clipRig = if (isRtl) width - clipWidth else clipWidth
                canvas.clipRect(if (isRtl) clipRig else 0f, 0f, if (isRtl) width.toFloat() else clipRig, height.toFloat())
            } else {

                val clipLeft = width - clipWidth
                if (isRtl) {
                    canvas.clipRect(0f, 0f, clipLeft, height.toFloat())
                } else {
                    canvas.clipRect(clipWidth, 0f, right.toFloat(), height.toFloat())
                }
            }
            super.dispatchDraw(canvas)
            canvas.restore()
        } else {
            super.dispatchDraw(canvas)
        }
    }

    fun setClipStyle(index: Int) {
        if (clipStyle != index) {
            // Any other index is ignored and causes no redraw.
            if (index == 0 || index == 1) {
                clipStyle = index
                invalidate()
            }
        }
    }

    /**
     * Values outside 0..1 are ignored, so the weight can only become negative, which turns
     * clipping off, by writing the field directly.
     */
    fun setClipWeight(clipSize: Float) {
        if (clipWeight == clipSize) {
            return
        }
        if (clipSize in 0.0f..1.0f) {
            clipWeight = clipSize
            invalidate()
        }
    }
}
