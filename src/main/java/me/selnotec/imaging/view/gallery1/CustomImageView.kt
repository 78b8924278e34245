/*
 * ImageView that draws its image only while drawAround is true and drawType equals
 * IMGView.DRAW_NONE. Either setter forces a redraw, and drawType also enables the view only for
 * DRAW_NONE.
 */
package me.selnotec.imaging.view.gallery1

import android.graphics.Canvas
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import me.selnotec.imaging.view.IMGView

/**
 * 自定义ImageView。
 *
 * 1.drawAround为true且drawType为IMGView.DRAW_NONE时才绘制内容。
 * 2.drawType不为IMGView.DRAW_NONE时禁用此View。
 */
class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var drawAround: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    var drawType: Int = 0
        set(value) {
            field = value
            isEnabled = field == IMGView.DRAW_NONE
            invalidate()
        }

    /**
     * When super.onDraw is skipped the view draws nothing, but it still keeps its layout space.
     */
    override fun onDraw(canvas: Canvas) {
        if (drawAround && drawType == IMGView.DRAW_NONE) {
            super.onDraw(canvas)
        }
    }

}
