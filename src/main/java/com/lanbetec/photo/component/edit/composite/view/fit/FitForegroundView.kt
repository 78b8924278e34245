/*
 * Draws the image with an outer transform on top of ImageView's own. drawMatrix caches
 * parentMatrix pre-concatenated with imageMatrix, so points go through the image matrix first and
 * then the parent. applyParentMatrix rebuilds it once the view has a size, setFrame rebuilds it on
 * every layout, and bitmap drawables are drawn straight through it.
 */
package com.lanbetec.photo.component.edit.composite.view.fit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.lanbetec.photo.component.edit.composite.view.Transformable

@SuppressLint("ViewConstructor")
internal class FitForegroundView(context: Context) : AppCompatImageView(context),
    Transformable<ImageView> {

    private val drawMatrix = Matrix()
    private val parentMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override val view: ImageView
        get() = this

    override fun isFitMode(): Boolean = true

    override fun applyParentMatrix(parentMatrix: Matrix) {
        this.parentMatrix.set(parentMatrix)
        // Before layout the matrix is only stored, and setFrame combines it later.
        if (width > 0 && height > 0) {
            drawMatrix.set(this.parentMatrix)
            drawMatrix.preConcat(imageMatrix)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (width > 0 && height > 0) {
            val drawable = getDrawable()
            // Other drawables fall back to ImageView's drawing, and a zero-size view draws
            // nothing.
            if (drawable is BitmapDrawable) {
                canvas.drawBitmap(drawable.bitmap, drawMatrix, bitmapPaint)
            } else {
                super.onDraw(canvas)
            }
        }
    }

    /**
     * The foreground is drawn under the parent transform, and save and restore keep that transform
     * out of later drawing.
     */
    override fun onDrawForeground(canvas: Canvas) {
        canvas.save()
        canvas.concat(parentMatrix)
        super.onDrawForeground(canvas)
        canvas.restore()
    }

    override fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        // super.setFrame runs first so that imageMatrix is read after the new frame is applied.
        val changed = super.setFrame(left, top, right, bottom)
        drawMatrix.set(parentMatrix)
        drawMatrix.preConcat(imageMatrix)
        return changed
    }

}
