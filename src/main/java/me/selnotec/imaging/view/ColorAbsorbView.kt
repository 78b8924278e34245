/*
 * A magnifier-style color picker drawn over an image. A touch goes through updateColorAt, which
 * clamps it into pickRect, reads the pixel from pickBitmap or mOriginBitmap, reports it, and sets
 * sampleRect, a square of the source around the touch that onDraw scales into the framed box
 * outRect. When the touch comes near that box, the box slides to the other side of the screen.
 * touchPoint, sampleRect, centerPoint and the frame rects are shared between updateColorAt,
 * updateRects and onDraw, so each update must run before the next invalidate. setVisibility and
 * onSizeChanged seed a sample at the view's horizontal center and pickRect's vertical center.
 */
package me.selnotec.imaging.view

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.graphics.drawable.toBitmap
import app.base.AppConfig
import com.ga.editor.basecommon.AppType
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import me.selnotec.imaging.view.sticker.ColorFunction
import app.sticker.overlay.ColorAbsorbListener
import app.text.TextModel
import font.FontLoader

class ColorAbsorbView(
    context: EditorActivity,
    val onColorMoving: (Int) -> Any?,
    val onColorSelected: (Int) -> Any?
) : ColorFunction(context) {

    /**
     * Area sampling is limited to; every touch is clamped into it. setPickRectF stores the passed
     * object itself, not a copy.
     */
    private var pickRect = RectF()

    private val borderPaint = Paint()
    /**
     * outRect is the magnifier frame; innerRect sits inside it by half the color stroke plus half
     * the border stroke, and innerMostRect by the same amount again.
     */
    private val outRect = RectF()
    private val innerRect = RectF()
    private val innerMostRect = RectF()
    private val colorPaint = Paint()
    /**
     * Part of the source bitmap that onDraw copies into innerRect.
     */
    private val sampleRect = Rect()
    private val bitmapPaint = Paint()
    /**
     * Where the second icon is drawn; it starts at the frame center and is shifted when the sample
     * window is pinned against a pickRect edge.
     */
    private val centerPoint = PointF()
    /**
     * Frame center, reset by updateRects; the base that centerPoint offsets are added to.
     */
    private val initialCenter = PointF()
    /**
     * Last clamped sample point, where the first icon is drawn.
     */
    private val touchPoint = PointF()

    private val iconBitmap: Bitmap

    private val paintMosaic by lazy(LazyThreadSafetyMode.NONE) {
      Paint().apply {
            isFilterBitmap = true
            isDither = true
        }

    }

    private val hideRunnable: Runnable = Runnable {
        visibility = ZERO
    }

    var eventTouchY = 0F

    /** Whether touches move the picker. */
    var canTouch = true

    /**
     * At density 1 these are 3, 6, 12 and 17 px; at density 3 they are 9, 18, 36 and 51 px.
     */
    private val dp3 by lazy { 3 * Resources.getSystem().displayMetrics.density }
    private  val dp6 by lazy { 6 * Resources.getSystem().displayMetrics.density }
    private val dp12 by lazy { 12 * Resources.getSystem().displayMetrics.density }
    private val dp17 by lazy { 17 * Resources.getSystem().displayMetrics.density }
    /**
     * Both come from the frame sizes: 36 and 72 at density 1, so a sample window is 2 * dp36 =
     * dp72 wide. dp36 is a Double, hence the toInt() calls where it is used.
     */
    private  val dp36 by lazy { calcInnerHalfWidth() }
    private  val dp72 by lazy { calcInnerWidth() }

    /**
     * Frame side and its half, plus the widths of the border and color strokes, all scaled by
     * screen density.
     */
    private val outRectWidth by lazy { 105 * Resources.getSystem().displayMetrics.density }
    private val halfOutRectWidth by lazy { 52.5F * Resources.getSystem().displayMetrics.density }
    private val mStrokeWidth by lazy { 3 * Resources.getSystem().displayMetrics.density }
    private val mColorWidth by lazy { 12 * Resources.getSystem().displayMetrics.density }

    private val mStrokeRadius by lazy { 25 * Resources.getSystem().displayMetrics.density }

    var visibleListener: (Int) -> Any? = {}

    val delayedRunnable = Runnable { fadeOut() }

    init {
        mListener = ColorAbsorbListener(this)
        this.setOnColorChangedListener(mListener)

        fadeIn()

        // 根据应用类型选择配置并加载位图，失败时使用默认图标
        iconBitmap = runCatching {
            val config = when (AppConfig.appType) {
                AppType.PRIMARY -> {
                    TextModel(
                        FontLoader.load(R.font.color_show_title, context),
                        FontLoader.load(R.font.color_show_body, context),
                        true
                    )
                }
                else -> {
                    TextModel(
                        FontLoader.load(R.font.text_regular, context),
                        FontLoader.load(R.font.text_regular, context),
                        false
                    )
                }
            }
            val drawableId = config.colorShowBitmap
            this.context.getDrawable(drawableId)!!.toBitmap()
        }.getOrElse {
            this.context.getDrawable(R.drawable.ic_colour_line)!!.toBitmap()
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
        // The frame starts in the left slot, dp12 from the top-left corner, and is square.
        outRect.set(dp12, dp12, dp12 + outRectWidth, dp12 + outRectWidth)

        // Has to run after outRect is set so that the inner rects and both centers match it.
        updateRects()
    }

    fun setTouchY(touchY: Int) {}

    /**
     * Drops any pending hideRunnable before taking the new area.
     */
    fun setPickRectF(rect: RectF) {
        removeCallbacks(hideRunnable)
        pickRect = rect
    }

    private var animator: ValueAnimator? = null

    /**
     * A call made while an animation runs is ignored, so repeated moves during the 200 ms don't
     * restart it. Each frame moves only left and right, keeps top and bottom, and rebuilds the
     * inner rects.
     */
    private fun animateRect(startX: Float, endX: Float) {
        if (animator?.isRunning != true) {
            animator = ValueAnimator.ofFloat(startX, endX).apply {
                duration = 200
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    val x = it.animatedValue as Float
                    // 更新矩形位置
                    outRect.set(x, outRect.top, x + outRectWidth, outRect.bottom)
                    updateRects() // 更新相关矩形
                    invalidate() // 重绘视图
                }
                start()
            }
        }
    }

    /**
     * Without a usable bitmap nothing changes, neither color nor touchPoint.
     */
    private fun updateColorAt(x: Float, y: Float) {
        // 检查 mOriginBitmap 是否为空或已被回收

        if (mOriginBitmap == null || mOriginBitmap!!.isRecycled)
            return

        try {
            // 确保点击位置不超出矩形边界
            val clampedX = when {
                x > pickRect.right -> pickRect.right - 1
                x < pickRect.left -> pickRect.left + 1
                else -> x
            }
            val clampedY = when {
                y > pickRect.bottom -> pickRect.bottom - 1
                y < pickRect.top -> pickRect.top + 1
                else -> y
            }

            // Reads from pickBitmap when one is set, else mOriginBitmap, using the clamped view
            // coordinates directly as pixel indices in both cases.
            val pixel = pickBitmap?.getPixel(
                clampedX.toInt(),
                clampedY.toInt()
            ) ?: mOriginBitmap!!.getPixel(clampedX.toInt(), clampedY.toInt())

            // 更新颜色
            colorPaint.color = pixel
            color = pixel

            mListener?.onColorChanged(pixel)

            touchPoint.set(clampedX, clampedY)
            sampleRect.set(
                clampedX.toInt(),
                clampedY.toInt(),
                clampedX.toInt(),
                clampedY.toInt()
            )
            // Grows the point into a square 2 * dp36 wide: at density 1, touch (100, 200) gives
            // (64, 164, 136, 236).
            sampleRect.inset(-dp36.toInt(), -dp36.toInt())

            // Resets the center before edge handling so that offsets from an earlier touch don't
            // build up.
            centerPoint.set(initialCenter.x, initialCenter.y)

            // 处理矩形边界碰撞
            if (clampedX <= pickRect.left + dp36.toInt()) {
                centerPoint.x =
                    initialCenter.x - (dp36.toInt() - (clampedX - pickRect.left))
                sampleRect.set(
                    pickRect.left.toInt(),
                    sampleRect.top,
                    pickRect.left.toInt() + dp72.toInt(),
                    sampleRect.bottom
                )
            }
            // Same pinning on the top edge; the right and bottom checks below mirror it, moving
            // the center the other way.
            if (clampedY <= pickRect.top + dp36.toInt()) {
                centerPoint.y =
                    initialCenter.y - (dp36.toInt() - (clampedY - pickRect.top.toInt()))
                sampleRect.set(
                    sampleRect.left,
                    pickRect.top.toInt(),
                    sampleRect.right,
                    pickRect.top.toInt() + dp72.toInt()
                )
            }
            if (clampedX >= pickRect.right - dp36.toInt()) {
                centerPoint.x =
                    initialCenter.x + (dp36.toInt() - (pickRect.right.toInt() - clampedX))
                sampleRect.set(
                    pickRect.right.toInt() - dp72.toInt(),
                    sampleRect.top,
                    pickRect.right.toInt(),
                    sampleRect.bottom
                )
            }
            if (clampedY >= pickRect.bottom - dp36.toInt()) {
                centerPoint.y =
                    initialCenter.y + (dp36.toInt() - (pickRect.bottom - clampedY))
                sampleRect.set(
                    sampleRect.left,
                    pickRect.bottom.toInt() - dp72.toInt(),
                    sampleRect.right,
                    pickRect.bottom.toInt()
                )
            }

            // 检查是否需要移动到另一侧
            val borderSlop = mStrokeWidth + 10  // 容差值

            // 检查点是否在边界区域内
            if (outRect.contains(touchPoint.x - borderSlop, touchPoint.y + borderSlop) ||
                outRect.contains(touchPoint.x - borderSlop, touchPoint.y - borderSlop) ||
                outRect.contains(touchPoint.x + borderSlop, touchPoint.y + borderSlop) ||
                outRect.contains(touchPoint.x + borderSlop, touchPoint.y - borderSlop)
            ) {

                // The frame moves to the other side if a box of ±(stroke + 10px) around the touch
                // overlaps it. A left of at most dp17, including the initial dp12, counts as the
                // left slot. Any other left animates from the right slot to dp17.
                if (outRect.left <= dp17) {
                    // The right slot is screen width minus frame width minus dp17: at density 3 on
                    // a 1080 px screen, 1080 - 315 - 51 = 714.
                    animateRect(
                        outRect.left,
                        DimensionUtil.getScreenWidth(context) - outRect.width() - dp17
                    )
                } else {
                    animateRect(
                        DimensionUtil.getScreenWidth(context) - outRect.width() - dp17,
                        dp17
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, for example from getPixel, ends this update without rethrowing;
            // fields already set in this call keep their new values.
            e.message
        }
    }

    /**
     * At density 1: 105 - 9 - 24 = 72. This is the sample width, not innerRect's width, which is
     * 105 - 2 * 7.5 = 90, so samples are drawn 1.25 times larger.
     */
    fun calcInnerWidth(): Float {
        return outRectWidth - mStrokeWidth * 3 - mColorWidth * 2
    }

    /**
     * At density 1: 52.5 - 4.5 - 12 = 36. The 1.5 literal makes the result a Double.
     */
    private fun calcInnerHalfWidth(): Double {
        return halfOutRectWidth - mStrokeWidth * 1.5 - mColorWidth
    }

    /**
     * Also puts centerPoint back to the frame center, which drops any edge offset until the next
     * updateColorAt.
     */
    private fun updateRects() {
        innerRect.set(outRect)
        centerPoint.set(outRect.centerX(), outRect.centerY())
        initialCenter.set(centerPoint)
        innerRect.inset(
            mColorWidth / 2 + mStrokeWidth * 1 / 2,
            mColorWidth / 2 + mStrokeWidth * 1 / 2
        )
        innerMostRect.set(innerRect)
        innerMostRect.inset(
            mColorWidth / 2 + mStrokeWidth * 1 / 2,
            mColorWidth / 2 + mStrokeWidth * 1 / 2
        )
    }

    /**
     * Draws nothing until mOriginBitmap is set and not recycled. The order is the icon at the
     * touch point, the backing fill, the scaled sample, the ring in the picked color, the inner
     * border, the outer frame, then the icon at centerPoint. Both icons are nudged dp6 right and
     * up.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mOriginBitmap != null && !mOriginBitmap!!.isRecycled) {

            val touchX = touchPoint.x
            val touchY = touchPoint.y

           // 计算图标的绘制位置，调整到鼠标右上方
            val iconLeft = touchX - iconBitmap.width/2f + dp6
            val iconTop = touchY - iconBitmap.height/2f - dp6

            // 绘制图标
            canvas.drawBitmap(iconBitmap, iconLeft, iconTop, borderPaint)


            // 先绘制马赛克底层，再绘制取样区域的图片
            canvas.drawRect(innerRect, paintMosaic)

            // Scales sampleRect of the source into innerRect; pickBitmap is never drawn here, only
            // read for colors.
            canvas.drawBitmap(mOriginBitmap!!, sampleRect, innerRect, bitmapPaint)


            canvas.drawRoundRect(
                innerRect,
                mStrokeRadius / 1.5F,
                mStrokeRadius / 1.5F,
                colorPaint
            )
            canvas.drawRoundRect(
                innerMostRect,
                mStrokeRadius / 4F,
                mStrokeRadius / 4F,
                borderPaint
            )

            canvas.drawRoundRect(outRect, mStrokeRadius, mStrokeRadius, borderPaint)

            // 绘制图标
            canvas.drawBitmap(
                iconBitmap,
                centerPoint.x - iconBitmap.width/2f + dp6,
                centerPoint.y - iconBitmap.height/2f - dp6,
                borderPaint
            )
        }
    }

    /**
     * Only swaps the displayed source; a set pickBitmap is still read first for colors.
     */
    override fun setBitmap(mBitmapBack: Bitmap) {
        mOriginBitmap = mBitmapBack
        invalidate()
    }

    /**
     * Every call resets touchPoint to the horizontal center of this view's bounds in its parent
     * and the vertical center of pickRect: left 0, right 1080, top 200, bottom 1200 gives (540,
     * 700). The listener hears every value, but only VISIBLE fades in and resamples.
     */
    override fun setVisibility(visibility: Int) {

        val height = pickRect.bottom - pickRect.top

        val touchX = (left + right) shr 1
        val touchY = (top + bottom) shr 1

        val touchX1: Int = touchX

        val touchY1 = (height / 2f + pickRect.top).toInt()

        touchPoint.set(touchX1.toFloat(), touchY1.toFloat())


        super.setVisibility(visibility)

        visibleListener.invoke(visibility)


        if (visibility == View.VISIBLE) {
            fadeIn()


            sampleRect.set(touchX, touchY1, touchX, touchY1)
            sampleRect.inset(-dp36.toInt(), -dp36.toInt())
            updateColorAt(touchX.toFloat(), touchY1.toFloat())
        }


    }

    /**
     * When set, colors are read from it instead of mOriginBitmap, while the magnifier keeps
     * drawing mOriginBitmap.
     */
    private var pickBitmap: Bitmap? = null

    fun setPickBitmap(bit: Bitmap?) {
        pickBitmap = bit
    }


    fun setScaleBitmap(toScale: Boolean) {
    }


    /**
     * Uses the same center seeding as setVisibility; updateColorAt then sets touchPoint itself.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (pickRect.isEmpty) return  // 如果矩形尺寸无效则不更新

        val height = pickRect.bottom - pickRect.top

        val touchX = (left + right) shr 1

        val touchX1: Int = touchX

        val touchY1 = (height / 2f + pickRect.top).toInt()

        sampleRect.set(touchX1, touchY1, touchX1, touchY1)
        sampleRect.inset(-dp36.toInt(), -dp36.toInt())

        // 以取色区域中心更新一次颜色
        updateColorAt(
            touchX1.toFloat(), touchY1.toFloat(),
        )

    }

    /**
     * The event is always consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        eventTouchY = y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (canTouch) {
                    touch = true
                    // Cancelling the fade and setting VISIBLE makes setVisibility sample the
                    // center first; the updateColorAt right after replaces that with the touched
                    // point.
                    if (alphaAnimator != null) {
                        alphaAnimator?.cancel()
                        visibility = VISIBLE
                    }

                    updateColorAt(x, y)

                    invalidate()
                    mListener?.onColorChanged(color)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (canTouch) {
                    touch = true
                    updateColorAt(x, y)

                    invalidate()
                    // Returns early only when a listener exists; the result is true either way.
                    if (mListener != null) {
                        mListener?.onColorChanged(color)
                        return true
                    }
                }
            }

            // The final color goes out as a preview only if this gesture was allowed to move the
            // picker. canTouch is then reset, so a false value blocks a single gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (canTouch) {
                    mListener?.onColorPreview(color)
                    touch = false
                }
                canTouch = true
            }
        }

        return true
    }

    companion object {
        const val ZERO = 0
    }

}
