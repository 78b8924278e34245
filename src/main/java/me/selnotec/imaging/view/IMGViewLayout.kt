package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class IMGViewLayout(context: Context) : FrameLayout(context, null, 0) {
    /**
     * 图片布局控件
     */
    val imgView: IMGView

    /**
     * 图片初始宽高
     */
    val size: Int

    /**
     * 获取图片纵向偏移量
     */
    private val offsetY: Float get() = (this.measuredHeight - imgView.measuredHeight) / 2f

    private val offsetX: Float get() = (this.measuredWidth - imgView.measuredWidth) / 2f

    /**
     * Returns a copy, so callers may change it without touching the rect held by imgView.
     */
    val bitmapRect get() = RectF(imgView.bitmapRect)

    val layoutBitmapRect: RectF
        get() {
            val rectF = RectF(imgView.bitmapRect)
            // Moves the rect from imgView coordinates into this layout. For example, a 1080-wide
            // layout with a 600-wide imgView gives offsetX = 240.
            rectF.offset(offsetX, offsetY)
            return rectF
        }

    var previewBitmap: ImageView? = null

    init {
        // The side length in pixels of the square image view. It is used for both width and
        // height.
        size = context.resources.getDimensionPixelSize(2131165610)

        imgView = IMGView(context, 0).apply {
            id = 2131362728
        }

        addView(imgView, android.view.ViewGroup.LayoutParams(size, size))
    }

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            imgView.setImageBitmap(value)
        }


    /**
     * The layer takes the size of the photo view it lies over (a parent that wraps its content is
     * not widened by the square image view, which may stand past the layer on every side).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        // Centres the square image view with integer halves. For width 1080 and size 600 this
        // gives 240..840. An odd size such as 601 lays out 600 pixels, because 601/2 = 300 on each
        // side.
        imgView.layout(width / 2 - size / 2, height / 2 - size / 2, width / 2 + size / 2, height / 2
                + size / 2)
    }

}
