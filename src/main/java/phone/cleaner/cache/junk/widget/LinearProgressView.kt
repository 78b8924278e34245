/*
 * A LinearLayout that holds a progress value and a color; setting progress requests a redraw
 * through postInvalidate.
 */
package phone.cleaner.cache.junk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 条形进度
 */
class LinearProgressView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var progress: Int = 0
        set(value) {
            field = value
            postInvalidate()
        }

    var progressColor: Int = 0

    /**
     * A single RectF, created lazily, is kept for reuse across onDraw calls.
     */
    private val rectF by lazy { RectF() }

    override fun onDraw(canvas: Canvas) {
        TODO()
    }

}
