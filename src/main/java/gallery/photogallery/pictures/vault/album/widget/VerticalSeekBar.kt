/*
 * Stands a seek bar on end: sizes and measure specs reach the superclass swapped, the canvas is
 * rotated to draw, and touch height sets progress, with the top being max.
 */
package gallery.photogallery.pictures.vault.album.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

// Seek bar drawn bottom-to-top (brightness and volume of the video player).
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        // Rotating by -90 degrees then shifting by the height draws the bar from bottom to top
        // inside the tall view.
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Rerun so the superclass repositions the thumb for the new value.
        onSizeChanged(width, height, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                if (height > 0) {
                    // y grows downward, so it is inverted: with max 100 and height 400, y 100
                    // gives 75; touches above or below the bar clamp to max or 0.
                    progress = max - (max * event.y / height).toInt().coerceIn(0, max)
                }
                onSizeChanged(width, height, 0, 0)
            }
        }
        return true
    }
}
