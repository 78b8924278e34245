/*
 * An image button whose onDraw draws the drawable only while drawAround is true and drawType is 0;
 * any other combination draws nothing. Each setter stores its value and calls invalidate so the
 * rule is applied again.
 */
package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class FunctionButton(context: Context) : AppCompatImageView(context, null) {
    private var drawAround = true
    private var drawType = 0

    fun getDrawAround(): Boolean {
        return drawAround
    }

    fun getDrawType(): Int {
        return drawType
    }

    protected override fun onDraw(canvas: Canvas) {
        // Returns early when the view is not visible, so nothing is drawn.
        if (getVisibility() != View.VISIBLE) return
        if (drawAround && drawType == 0) {
            super.onDraw(canvas)
            return
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 设置是否绘制内容
     */
    fun setDrawAround(drawAround: Boolean) {
        this.drawAround = drawAround
        invalidate()
    }

    fun setRealShow(show: Boolean) {

    }

    fun setDrawType(drawType: Int) {
        this.drawType = drawType
        // A nonzero type also disables the view: setDrawType(1) makes isEnabled false and onDraw
        // skips super.
        setEnabled(drawType == 0)
        invalidate()
    }

    init {
        drawType = 0
    }
}
