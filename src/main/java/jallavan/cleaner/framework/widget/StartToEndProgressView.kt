/*
 * Holds background and progress gradient colors and a progress value for a view drawn from start
 * to end. Setting progress calls postInvalidate, which can be used off the main thread; the color
 * setters do not request a redraw.
 */
package jallavan.cleaner.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class StartToEndProgressView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val rectF = RectF()
        get() {
            field.set(0f, 0f, width.toFloat(), height.toFloat())
            return field
        }

    var bgStartColor: Int = 0
    var bgEndColor: Int = 0

    var progressStartColor: Int = 0
    var progressEndColor: Int = 0

    var progress: Int = 0
        set(progress) {
            field = progress
            postInvalidate()
        }

    override fun onDraw(canvas: Canvas) {
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        // A vertical background gradient running from bgStartColor at the top to bgEndColor at the
        // bottom, clamped outside that range.
        val shader1 = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            intArrayOf(bgStartColor, bgEndColor),
            null,
            Shader.TileMode.CLAMP
        )
        TODO()
    }
}
