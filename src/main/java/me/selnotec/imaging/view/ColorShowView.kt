/*
 * Draws a movable magnifier for picking a colour from a picture, on top of the inherited
 * mOriginBitmap, color and mListener of ColorFunction. Every touch, size change or show turns a
 * point into the picture's coordinates and passes it to pickColorAt. That method clamps the point
 * into pickRectF, reads the pixel from pickBitmap or else mOriginBitmap, and reports it through
 * the listener set up in init. It also fixes the sample square, the marker point and the magnifier
 * position that onDraw then paints. The listener turns colours into onSelect and onPreview calls
 * and schedules hideRunnable. outRect is the only frame that gets placed; updateRects derives the
 * nested frames and the anchor from it, so it has to run after every move.
 */
package me.selnotec.imaging.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import androidx.core.graphics.drawable.toBitmap
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import app.base.AppConfig
import font.FontLoader
import app.text.TextModel
import me.selnotec.imaging.view.sticker.ColorFunction

class ColorShowView(
    context: Context,
    private val onPreview: (Int) -> Unit,
    private val onSelect: (Int) -> Unit
) : ColorFunction(
    context
) {
    /**
     * 颜色所在的内边框
     */
    private  var innerRect = RectF()
    private  val colorPaint = Paint()
    private  val centerPoint = PointF()
    /**
     * Centre of outRect as last set by updateRects; centerPoint starts from it on each pick and
     * moves away only when the sample square is pinned against an edge of pickRectF.
     */
    private  val anchorPoint = PointF()
    /**
     * Region of the source bitmap copied into the magnifier, in the same coordinates as pickRectF;
     * normally a square of 2 × dp36 around the picked point.
     */
    private  val sampleRect = Rect()
    /**
     * Last picked point after clamping; onDraw puts the drag marker there, and pickColorAt tests
     * it against outRect.
     */
    private  val touchPoint = PointF()
    private  val borderPaint = Paint()

    /**
     * 外层边框
     */
    private var outRect = RectF()

    /**
     * 中间边框
     */
    private  var middleRect = RectF()
    private  val bitmapPaint = Paint()

    private val dp17: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f, Resources.getSystem().displayMetrics)
    }
    private val dp12: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
    }
    private val dp6: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)
    }
    private val dp3: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
    }

    var visibleListener: (Int) -> Unit = { }

    private val outRectWidth: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132f, Resources.getSystem().displayMetrics)
    }
    private val halfOutRectWidth: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66f, Resources.getSystem().displayMetrics)
    }
    private val mStrokeWidth: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)
    }
    private val mColorWidth: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, Resources.getSystem().displayMetrics)
    }
    /**
     * With the sizes above this is 132 − 24 − 56 = 52dp, exactly twice dp36 (66 − 12 − 28 = 26dp),
     * so a square pinned to an edge is the same size as a centred one.
     */
    val dp72: Float by lazy { outRectWidth - mStrokeWidth * 3 - mColorWidth * 2 }
    private val dp36: Double by lazy { halfOutRectWidth - mStrokeWidth * 1.5 - mColorWidth }
    private val mStrokeRadius: Float by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)
    }

    /**
     * Area, in the picture's coordinates, that picks are clamped into; assigning it also cancels a
     * pending hide.
     */
    var pickRectF = RectF()
        set(value) {
            removeCallbacks(hideRunnable)
            field = value
        }

    /**
     * SOLID blur draws the rectangle itself plus an outer glow of half the stroke width (4dp). It
     * is created with LazyThreadSafetyMode.NONE, so the first access, including through
     * createLazyValue, has to stay on one thread.
     */
    private  val paintMosaic: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            maskFilter = BlurMaskFilter(mStrokeWidth / 2, BlurMaskFilter.Blur.SOLID)
        }
    }
    /**
     * Posted 1000 ms after a preview and removed by any colour change, fade-out end or new
     * pickRectF, so the magnifier hides only after a quiet second.
     */
    val hideRunnable: Runnable = Runnable { fadeOut() }
    /**
     * Read on each touch; ACTION_UP and ACTION_CANCEL set it back to true, so setTouch(false)
     * ignores touches only until the current or next gesture ends.
     */
    private var touchEnabled = true
    private  val dragBitmap: Bitmap
    private var animator: ValueAnimator? = null
    var eventTouchY = 0f
    var pickBitmap: Bitmap? = null

    init {
        mListener = object : ColorFunction.OnColorChangedListener {
            override fun onColorChanged(color: Int) {
                val alpha = Color.alpha(color)
                if (alpha == 0) {
                    // 透明像素用 -1000000 表示
                    onSelect(-1000000)
                } else {
                    // Forces full opacity, so a half-transparent 0x80FF0000 is reported as
                    // 0xFFFF0000; previews below keep the original alpha.
                    onSelect(color or 0xff000000.toInt())
                }
                removeCallbacks(hideRunnable)
            }

            override fun onFadeOutEnd() {
                removeCallbacks(hideRunnable)
            }

            override fun onColorPreview(color: Int) {
                removeCallbacks(hideRunnable)
                val alpha = Color.alpha(color)
                if (alpha == 0) {
                    onPreview(-1000000)
                } else {
                    onPreview(color)
                }
                postDelayed(hideRunnable, 1000L)
            }
        }
        setOnColorChangedListener(mListener)
        fadeIn()
        // The marker image comes from the TextModel chosen by app type; if building it or loading
        // its drawable throws, a fixed drawable is used instead.
        dragBitmap = runCatching {
            val text = when (AppConfig.appType) {
                AppType.TYPE_1 -> {
                    TextModel(
                        FontLoader.load(2131296258, context),
                        FontLoader.load(2131296256, context),
                        true
                    )
                }
                else -> {
                    TextModel(
                        FontLoader.load(2131296261, context),
                        FontLoader.load(2131296261, context),
                        false
                    )
                }
            }
            val dr = this.context.getDrawable(text.colorShowBitmap)!!
            dr.toBitmap()
        }.getOrElse {
            val dr = this.context.getDrawable(2131231757)!!
            dr.toBitmap()
        }
        borderPaint.color = Color.parseColor("#f1f1f1")
        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = mStrokeWidth
        borderPaint.style = Paint.Style.STROKE
        colorPaint.strokeWidth = mColorWidth
        colorPaint.isAntiAlias = true
        colorPaint.style = Paint.Style.STROKE
        bitmapPaint.isFilterBitmap = true
        bitmapPaint.isDither = true
        // Places the 132dp magnifier frame 12dp from the left edge and 12dp below the status bar.
        outRect.set(
            dp12,
            dp12 + DimensionUtil.getStatusBarHeight(context),
            dp12 + outRectWidth,
            dp12 + outRectWidth + DimensionUtil.getStatusBarHeight(context)
        )
        updateRects()
    }

    /**
     * Swaps the source picture and redraws without picking again, so the reported colour stays as
     * it was until the next pick.
     */
    override fun setBitmap(mBitmapBack: Bitmap) {
        mOriginBitmap = mBitmapBack
        invalidate()
    }

    private fun animateTo(from: Float, to: Float) {
        // A request that arrives while an animation is still running is dropped, so the many move
        // events that overlap the magnifier start only one slide.
        if (animator == null || !animator!!.isRunning) {
            animator = ValueAnimator.ofFloat(from, to).apply {
                setDuration(200)
                interpolator = AccelerateInterpolator()
                addUpdateListener { animation -> moveOutRect(animation) }
                start()
            }
        }
    }

    /**
     * 动画过程中更新外层边框位置
     */
    fun moveOutRect(valueAnimator: ValueAnimator) {
        val x = valueAnimator.animatedValue as Float
        // Only the horizontal position changes; the width stays outRectWidth and top and bottom
        // are kept, then the nested frames follow through updateRects.
        outRect.set(x, outRect.top, outRectWidth + x, outRect.bottom)
        updateRects()
        invalidate()
    }

    /**
     * 取色并更新放大区域，色卡挡住取色点时移到另一侧
     */
    private fun pickColorAt(x: Float, y: Float) {
        if (mOriginBitmap == null || mOriginBitmap!!.isRecycled) return
        try {
            var rx = x
            var ry = y
            // Out-of-range coordinates are pulled one pixel inside pickRectF; with pickRectF.left
            // = 0, x = -30 is read at 0 + 1 = 1.
            if (x < pickRectF.left) {
                rx = pickRectF.left + 1
            }
            if (x > pickRectF.right) {
                rx = pickRectF.right - 1
            }
            if (y < pickRectF.top) {
                ry = pickRectF.top + 1
            }
            if (y > pickRectF.bottom) {
                ry = pickRectF.bottom - 1
            }

            // pickBitmap takes priority whenever it is set; reset clears it.
            val color:Int = if (pickBitmap != null){
                pickBitmap!!.getPixel(rx.toInt(), ry.toInt())
            } else {
                mOriginBitmap!!.getPixel(rx.toInt(), ry.toInt())
            }
            colorPaint.color = color
            this.color = color
            mListener?.onColorChanged(color)
            touchPoint[rx] = ry
            sampleRect[rx.toInt(), ry.toInt(), rx.toInt()] = ry.toInt()
            // Grows the zero-size rect by dp36 in each direction into a square of 2 × dp36 centred
            // on the point.
            sampleRect.inset(-dp36.toInt(), -dp36.toInt())
            centerPoint[anchorPoint.x] = anchorPoint.y
            // Near an edge the square is pinned to pickRectF and the marker moves off the
            // magnifier centre: at density 1, with pickRectF.left = 0 and rx = 10, the square
            // spans 0..52 and centerPoint.x = anchorPoint.x − (26 − 10) = anchorPoint.x − 16.
            if (rx <= pickRectF.left + dp36.toInt()) {
                centerPoint.x = anchorPoint.x - (dp36.toInt() - (rx - pickRectF.left))
                sampleRect[pickRectF.left.toInt(), sampleRect.top, pickRectF.left.toInt() + dp72.toInt()] =
                    sampleRect.bottom
            }
            if (ry <= pickRectF.top + dp36.toInt()) {
                centerPoint.y = anchorPoint.y - (dp36.toInt() - (ry - pickRectF.top.toInt()))
                sampleRect[sampleRect.left, pickRectF.top.toInt(), sampleRect.right] =
                    pickRectF.top.toInt() + dp72.toInt()
            }
            if (rx >= pickRectF.right - dp36.toInt()) {
                centerPoint.x = dp36.toInt() - (pickRectF.right.toInt() - rx) + anchorPoint.x
                sampleRect[pickRectF.right.toInt() - dp72.toInt(), sampleRect.top, pickRectF.right.toInt()] =
                    sampleRect.bottom
            }
            if (ry >= pickRectF.bottom - dp36.toInt()) {
                centerPoint.y = dp36.toInt() - (pickRectF.bottom - ry) + anchorPoint.y
                sampleRect[sampleRect.left, pickRectF.bottom.toInt() - dp72.toInt(), sampleRect.right] =
                    pickRectF.bottom.toInt()
            }

            // The magnifier moves when any of the four points margin px diagonally away from the
            // touch point falls inside outRect.
            val margin = mStrokeWidth + 10
            if ((outRect
                    .contains(touchPoint.x - margin, touchPoint.y + margin) // 左下角
                        || outRect.contains(touchPoint.x - margin, touchPoint.y - margin) // 左上角
                        || outRect.contains(touchPoint.x + margin, touchPoint.y + margin) // 右下角
                        || outRect.contains(
                    touchPoint.x + margin,
                    touchPoint.y - margin
                )) // 右上角
            ) {
                // From the left half of the screen, the magnifier slides to 17dp from the right
                // screen edge. From anywhere else, it slides to 17dp on the left.
                if (outRect.centerX() < DimensionUtil.getScreenWidth(context) / 2f) {
                    animateTo(
                        outRect.left,
                        DimensionUtil.getScreenWidth(context) - outRect.width() - dp17
                    )
                } else {
                    // This slide starts from the right-side resting spot, not from the current
                    // outRect.left.
                    animateTo(
                        DimensionUtil.getScreenWidth(context) - outRect.width() - dp17,
                        dp17
                    )
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * 更新内外层边框
     */
    private fun updateRects() {
        // centerPoint and anchorPoint are both reset to the frame's centre, which drops any edge
        // offset until the next pick.
        val cx = outRect.centerX()
        val cy = outRect.centerY()
        centerPoint[cx] = cy
        anchorPoint[centerPoint.x] = centerPoint.y
        // Each frame sits half a colour band plus half a stroke (14 + 4 = 18dp) inside the one
        // around it, so the 132dp outRect gives a 96dp innerRect and a 60dp middleRect.
        val gap = mColorWidth / 2 + mStrokeWidth / 2
        innerRect.set(outRect)
        innerRect.inset(gap, gap)
        middleRect.set(innerRect)
        middleRect.inset(gap, gap)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mOriginBitmap == null) return
        if (mOriginBitmap!!.isRecycled) return
        // Marker at the picked point, shifted 6dp right and 6dp up from centred; the same image is
        // drawn again last, at centerPoint inside the magnifier.
        canvas.drawBitmap(
            dragBitmap,
            touchPoint.x - dragBitmap.width / 2.toFloat() + dp6,
            touchPoint.y - dragBitmap.height / 2.toFloat() - dp6,
            borderPaint
        )
        // Draw order sets what shows: the blurred square first, then the roughly 52dp sample
        // scaled onto the 96dp innerRect, then the 28dp colour band centred on innerRect's edge,
        // running from 4dp inside outRect to the middle border, then both borders.
        canvas.drawRect(innerRect, paintMosaic)
        canvas.drawBitmap(mOriginBitmap!!, sampleRect, innerRect, bitmapPaint)
        canvas.drawRoundRect(
            innerRect,
            mStrokeRadius / 1.5f,
            mStrokeRadius / 1.5f,
            colorPaint
        ) // 绘制颜色
        canvas.drawRoundRect(
            middleRect,
            mStrokeRadius / 4,
            mStrokeRadius / 4,
            borderPaint
        ) // 绘制中间白色边线
        canvas.drawRoundRect(outRect, mStrokeRadius, mStrokeRadius, borderPaint) // 绘制外边边线
        // 绘制预览Drawable
        canvas.drawBitmap(
            dragBitmap,
            centerPoint.x - dragBitmap.width / 2.toFloat() + dp6,
            centerPoint.y - dragBitmap.height / 2.toFloat() - dp6,
            borderPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        if (pickRectF.isEmpty) return
        val height = pickRectF.bottom - pickRectF.top
        // First pick goes to the horizontal centre of this view's frame in its parent (left 0 and
        // right 1080 give 540) and the vertical centre of pickRectF.
        val x = (left + right) shr 1
        val y = (height / 2f + pickRectF.top).toInt()
        sampleRect[x, y, x] = y
        sampleRect.inset(-dp36.toInt(), -dp36.toInt())
        pickColorAt(x.toFloat(), y.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        eventTouchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (touchEnabled) {
                    touch = true
                    if (alphaAnimator != null) {
                        alphaAnimator?.cancel()
                        // Setting visibility runs the override below, which first picks at its
                        // default point; the pick at the touch just after replaces that result.
                        visibility = VISIBLE
                    }

                    // Adding left and top turns view-local touch coordinates into the parent
                    // coordinates that pickRectF and the bitmap use.
                    pickColorAt(event.x + left, event.y + top)
                    invalidate()
                    mListener?.onColorChanged(color)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchEnabled) {
                    touch = true
                    pickColorAt(event.x + left, event.y + top)
                    invalidate()
                    mListener?.onColorChanged(color)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (touchEnabled) {
                    // Lifting the finger sends the final colour as a preview, which also arms the
                    // one-second hide.
                    mListener?.onColorPreview(color)
                    touch = false
                }
                touchEnabled = true
            }
        }
        // Returns true for every event, even while touch is disabled, so this view keeps the whole
        // gesture.
        return true
    }

    @JvmName("setTouchEnabled")
    fun setTouch(enabled: Boolean) {
        touchEnabled = enabled
    }

    /** Stops the picker's animation and drops its picture. */
    fun reset() {
        animator?.cancel()
        // Later picks read mOriginBitmap again.
        pickBitmap = null
        invalidate()
    }

    fun setScaleBitmap(scaleBitmap: Boolean) {
        // 不做处理
    }

    fun setTouchY(touchY: Int) {
        // 不做处理
    }

    override fun setVisibility(visibility: Int) {
        val height = pickRectF.bottom - pickRectF.top
        val desiredX = (left + right) shr 1
        val desiredY = (top + bottom) shr 1
        val pickHighlightY = (height / 2 + pickRectF.top).toInt()
        // touchPoint moves to the default point on every visibility change, shown or hidden; only
        // becoming visible also picks there.
        touchPoint[desiredX.toFloat()] = pickHighlightY.toFloat()
        super.setVisibility(visibility)
        // visibleListener hears every change, GONE and INVISIBLE included, after the base class
        // has applied it.
        visibleListener(visibility)
        if (visibility == VISIBLE) {
            fadeIn()
            sampleRect[desiredX, pickHighlightY, desiredX] = pickHighlightY
            sampleRect.inset(-dp36.toInt(), -dp36.toInt())
            pickColorAt(desiredX.toFloat(), pickHighlightY.toFloat())
        }
    }

    companion object {
        /** The blurred paint the mosaic preview is drawn with, for the value supplier. */
        @JvmStatic
        fun createLazyValue(view: ColorShowView): Paint = view.paintMosaic
    }
}
