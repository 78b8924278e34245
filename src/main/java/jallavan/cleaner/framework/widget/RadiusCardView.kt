/*
 * CardView that reads four separate corner radii from XML and clips its drawing to a rounded
 * rectangle built from them. The init block collects the radii, and onDraw turns them into a clip
 * path before the normal drawing runs.
 */
package jallavan.cleaner.framework.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import jallavan.cleaner.framework.R

/**
 * 自定义圆角CardView
 */
class RadiusCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {

    //左上角圆角
    private val topLeftRadius: Float

    //右上角圆角
    private val topRightRadius: Float

    //右下角圆角
    private val bottomRightRadius: Float

    //左下角圆角
    private val bottomLeftRadius: Float

    init {
        // The uniform CardView radius is zeroed, so the only rounding comes from the clip path in
        // onDraw.
        radius = 0f
        // Each radius defaults to 0, which leaves that corner square; the TypedArray is recycled
        // once all four values are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView)
        topLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_topLeftRadius, 0f)
        topRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_topRightRadius, 0f)
        bottomRightRadius =
            typedArray.getDimension(R.styleable.RadiusCardView_bottomRightRadius, 0f)
        bottomLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_bottomLeftRadius, 0f)
        typedArray.recycle()
        // Replaces the CardView background with a plain ColorDrawable.
        background = ColorDrawable()
    }

    private val rectF: RectF
        get() {
            val rect = Rect()
            getDrawingRect(rect)
            return RectF(rect)
        }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        // addRoundRect takes x and y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left; for example, topLeftRadius 16 rounds that corner 16 px along each edge.
        path.addRoundRect(
            rectF,
            floatArrayOf(
                topLeftRadius,
                topLeftRadius,
                topRightRadius,
                topRightRadius,
                bottomRightRadius,
                bottomRightRadius,
                bottomLeftRadius,
                bottomLeftRadius
            ), Path.Direction.CW
        )
        // The clip is applied before super.onDraw, so what super draws is cut to the rounded path.
        canvas.clipPath(path, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }

}
