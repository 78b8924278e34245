/*
 * Dims the layout with a see-through hole over a target child view, then draws the children on
 * top. The target, hole rect and paints live in a HollowOutViewHelper. setHollowTarget stores the
 * target and either clears or recomputes the hole, and detaching from the window clears both.
 */
package com.ga.editor.basecommon.widget.hollowOut

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class HollowLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val helper = HollowOutViewHelper(this)

    init {
        // 半透明黑色遮罩
        helper.overlayPaint.color = 0xD0000000.toInt()
        invalidate()
    }

    /**
     * 获取挖孔辅助器
     */
    fun getHollowHelper(): HollowOutViewHelper = helper
    /**
     * 设置挖孔目标（矩形）
     * @param targetView 需要挖孔的目标控件
     */
    fun setHollowTarget(targetView: View?) {
        val shape = HollowOutViewHelper.HollowShape.RECTANGLE
        helper.hollowView = targetView
        helper.hollowTargetSet = true
        helper.fallbackShape = shape
        // A null target empties the rect, so dispatchDraw skips the mask on the next draw.
        if (targetView == null) {
            helper.hollowRect.setEmpty()
            helper.hostView.invalidate()
        } else {
            helper.updateHollowRect()
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        helper.hollowView = null
        helper.hollowRect.setEmpty()
        helper.hostView.invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val hollowRect = helper.hollowRect
        // The mask is drawn only when there is a hole.
        if (hollowRect.isEmpty) {
            super.dispatchDraw(canvas)
            return
        }
        // 1. 保存图层
        val saveLayerCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // 2. 绘制背景遮罩
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), helper.overlayPaint)
        // 3. 挖孔
        helper.drawOutlinePath(canvas, hollowRect, helper.excludePaint)
        // 4. 恢复图层
        canvas.restoreToCount(saveLayerCount)
        // 5. 绘制边框 (如果设置了边框)
        val borderPaint = helper.borderPaint
        // The border is drawn after restoring, so it lands outside the mask layer; a stroke width
        // of zero means no border is drawn.
        if (borderPaint.strokeWidth > 0f) {
            helper.drawOutlinePath(canvas, hollowRect, borderPaint)
        }
        // 6. 绘制子控件
        super.dispatchDraw(canvas)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // 跳过被挖孔的视图，不绘制它
        if (child == helper.hollowView) {
            return false
        }
        return super.drawChild(canvas, child, drawingTime)
    }
}
