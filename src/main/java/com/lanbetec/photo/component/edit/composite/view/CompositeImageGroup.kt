/*
 * Stacks the editor's layers in a GestureFrameLayout and draws them through the gesture
 * controller's state matrix. The layers are an optional background GPU view, a content FrameLayout
 * holding the mosaic image view and a lazily created sticker layer, and an optional Transformable
 * foreground. dispatchTouchEvent passes each event through an optional interceptor and then a
 * touch-slop tracker. shouldInterceptTouch combines the tracker with the interceptActivated and
 * chargeMultiFinger flags to decide when the group takes a gesture from its children. The
 * background is laid out by its own gravity and drawn outside the matrix, and it can clip the
 * other layers; guideline drawables are drawn last, in view coordinates.
 */
package com.lanbetec.photo.component.edit.composite.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alexvasilkov.gestures.GestureFrameLayout
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.StateController
import com.lib.subscaleview.SubsamplingScaleImageView
import com.lanbetec.photoeditor.gl.GPUImageSandwichView
import com.lanbetec.photoeditor.view.PartScaleAndMosaicView
import com.alexvasilkov.gestures.utils.GravityUtils as GestureMatrixUtils
import me.selnotec.imaging.PolarityStickLayout
import me.selnotec.imaging.core.IMGMode
import touch.TouchSlopDetector
import kotlin.math.max
import kotlin.math.min

class CompositeImageGroup(context: Context) : GestureFrameLayout(context, null, 0) {

    /**
     * The interceptor returns the event to dispatch in place of srcEvent, or null to drop it. If
     * it returns a different object, dispatchTouchEvent recycles that object after use.
     */
    interface OnGestureInterceptor {
        fun interceptEvent(group: CompositeImageGroup, srcEvent: MotionEvent): MotionEvent?
    }

    /**
     * Created on first read of stickerGroup, or assigned from outside.
     */
    var mStickerView: PolarityStickLayout? = null
    private var interceptActivated = false
    private var chargeMultiFinger = false

    val contentImageView: PartScaleAndMosaicView = PartScaleAndMosaicView(context, 0)
    var backgroundGroup: GPUImageSandwichView? = null

    var foregroundLayer: View? = null

    /**
     * foregroundLayer must implement Transformable, or this getter throws ClassCastException.
     */
    val foregroundView: Transformable<*>?
        get() = foregroundLayer as Transformable<*>?

    private var clipToBackground = false

    val contentGroup: FrameLayout = FrameLayout(context)
    private val touchTracker: TouchSlopDetector

    private var gestureInterceptor: OnGestureInterceptor? = null

    /**
     * Holds a callback until the sticker layer exists; the getter runs it once and then clears it.
     */
    private var stickerGroupCallback: (PolarityStickLayout.() -> Unit)? = null

    init {
        val paint = Paint()

        this.addView(
            contentGroup,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        contentGroup.addView(
            contentImageView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // The tracker receives the squared slop, so a slop of 8 px is passed as 64.
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        touchTracker = TouchSlopDetector(context, touchSlop * touchSlop)

        paint.color = Color.BLACK
    }

    // Children are added through GestureFrameLayout's own add routine
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // the served layout takes one child only, so the children are attached without its check
        addViewInLayout(child, index, params)
        // addViewInLayout does not request a layout itself, so one is requested here.
        requestLayout()
    }

    fun setForegroundViewVisible(isTrue: Boolean) {
        // INVISIBLE rather than GONE keeps the foreground laid out, because onLayout skips GONE
        // children.
        foregroundView?.view?.visibility = if (isTrue) VISIBLE else INVISIBLE
    }

    /**
     * The callback runs at once if the sticker layer exists; otherwise it waits for the first
     * stickerGroup read. A second call before that read replaces the first callback.
     */
    fun setOnStickerGroupReady(onReady: PolarityStickLayout.() -> Unit) {
        val stickerGroup = this.mStickerView
        if (stickerGroup != null) {
            onReady(stickerGroup)
        } else {
            stickerGroupCallback = onReady
        }
    }

    /**
     * && binds tighter than ||. The result is true when intercept is activated and the tracker is
     * dragged or has no pointer down, or when chargeMultiFinger is on and several fingers are
     * down.
     */
    fun shouldInterceptTouch(): Boolean {
        return interceptActivated && touchTracker.let {
            it.isDragged || !it.isDown
        } || chargeMultiFinger && touchTracker.isMultiFinger
    }

    fun setInterceptActivated(isActivated: Boolean) {
        interceptActivated = isActivated
    }

    fun setChargeMultiFinger(chargeMultiFinger: Boolean) {
        this.chargeMultiFinger = chargeMultiFinger
    }

    fun setClipToBackground(clip: Boolean) {
        clipToBackground = clip
    }

    fun setOnGestureInterceptor(listener: OnGestureInterceptor?) {
        gestureInterceptor = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev) || shouldInterceptTouch()
    }

    /**
     * While the group wants the gesture, a child's request to block interception is replaced by
     * false, so children cannot keep the group out.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        if (shouldInterceptTouch()) {
            super.requestDisallowInterceptTouchEvent(false)
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    /**
     * Rebuilds the group state from the current zoom and the image position,
     * and triggers the controller when it differs from the controller's state.
     */
    fun alignGroupToController() {
        // Builds a state at the origin with the controller's fit zoom and no rotation, then moves
        // it to where the controller's settings would place the image.
        contentImageView.resetScaleAndCenter()

        val stateController = controller.stateController
        val sandwichState = State()
        sandwichState.set(0f, 0f, stateController.getFitZoom(controller.state), 0f)

        val groupImageRect = Rect()
        val tempMatrix = Matrix()

        sandwichState.get(tempMatrix)

        GestureMatrixUtils.getImagePosition(
            tempMatrix,
            controller.getSettings(),
            groupImageRect
        )

        sandwichState
            .translateTo(groupImageRect.left.toFloat(), groupImageRect.top.toFloat())

        // The controller is reset only when the rebuilt state differs from its current one.
        if (sandwichState != controller.state) {
            controller.resetState()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // the background is drawn first, outside the view matrix
        val background = backgroundGroup

        if (background != null) {
            // The background is drawn once, in layout coordinates, before the canvas is saved and
            // the group matrix applied, so gestures never move it.
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child == background) {
                    drawChild(canvas, child, drawingTime)
                    break
                }
            }
        }

        canvas.save()

        // 开启剪裁
        if (clipToBackground && background != null) {

            // The clip uses the bounds of the background's foreground drawable when there is one,
            // otherwise the background view's own frame; this matches backgroundVisibleRect.
            val bounds = background.foreground?.bounds
            val left = if (background.foreground != null && bounds != null) bounds.left else background.left
            val top = if (background.foreground != null && bounds != null) bounds.top else background.top
            val right = if (background.foreground != null && bounds != null) bounds.right else background.right
            val bottom = if (background.foreground != null && bounds != null) bounds.bottom else background.bottom

            // The clip is clamped to the group. For example, bounds (-20, 30, 1200, 900) in a
            // 1080x1920 group give (0, 30, 1080, 900).
            canvas.clipRect(
                max(0, left),
                max(0, top),
                min(width, right),
                min(height, bottom)
            )
        }

        // 剪裁结束

        val foreground = foregroundView
        val fgTransformable = foreground?.view
        // In fit mode the foreground is skipped in the matrix loop and drawn after the inner
        // restore. It is therefore not transformed by groupMatrix but is still inside the
        // background clip.
        val useFit = foreground != null && fgTransformable != null && foreground.isFitMode()
        if (useFit) {
            canvas.save()
        }

        // viewMatrix
        canvas.concat(groupMatrix)

        for (index in 0 until childCount) {
            val child = getChildAt(index)


            if (child == background || (child == foreground?.view && useFit)) continue

            drawChild(canvas, child, drawingTime)
        }

        if (useFit) {
            canvas.restore()
            drawChild(canvas, fgTransformable!!, drawingTime)
        }

        canvas.restore()

        // The guideline and datum drawables are drawn after both restores, so neither the clip nor
        // the group matrix applies to them. Each is drawn only when the two gesture fields
        // compared below match its case.
        val gesture = controller.I

        val guideline = guidelineDrawable
        val datumLine = frontDatumDrawable

        if (gesture.k == 1 && 1 == gesture.l) {
            guideline?.draw(canvas)
        }

        if (gesture.k == 2
            && 2 == gesture.l
            && datumLine?.isVisible == true
        ) {
            datumLine.draw(canvas)
        }
    }

    var guidelineDrawable: Drawable? = null
        set(value) {
            // Bounds are computed only once the group has a size; onLayout calls
            // updateGuidelineBounds after every layout anyway.
            field = value

            if (value != null && width > 0 && height > 0) {
                updateGuidelineBounds()
            }

            invalidate()
        }

    var frontDatumDrawable: Drawable? = null
        set(value) {
            field = value

            invalidate()
        }

    fun setContentViewEnable(enable: Boolean) {
        contentImageView.isEnabled = enable
    }

    /**
     * The guideline covers the visible area of the background.
     */
    fun updateGuidelineBounds() {
        // roundOut rounds outward, so the guideline never falls short of a fractional background
        // edge.
        val rectF = backgroundVisibleRect
        val rect = Rect()
        rectF.roundOut(rect)
        guidelineDrawable?.setBounds(rect.left, rect.top, rect.right, rect.bottom)
    }

    val backgroundVisibleRect: RectF
        get() {
            // Without a background this is the whole group. Unlike the clip in dispatchDraw, the
            // result is not clamped to the group size.
            val background = backgroundGroup ?: return RectF(0f, 0f, width.toFloat(), height.toFloat())

            val bounds = background.foreground?.bounds
            val left = if (background.foreground != null && bounds != null) bounds.left else background.left
            val top = if (background.foreground != null && bounds != null) bounds.top else background.top
            val right = if (background.foreground != null && bounds != null) bounds.right else background.right
            val bottom = if (background.foreground != null && bounds != null) bounds.bottom else background.bottom

            return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // Any throwable from one child's draw is logged and reported as drawn, so the remaining
        // layers are still drawn.
        return try {
            super.drawChild(canvas, child, drawingTime)
        } catch (exception: Throwable) {
            Log.e("youwei", "draw composite error", exception)
            true
        }
    }

    /**
     * This is null when the image view has no visible frame; CompositeEditEventListener then falls
     * back to a full-size graffiti view.
     */
    val contentImageVisibleRectF: RectF?
        get() {
            return contentImageView.bitmapVisibleFrame
        }

    val currentMatrix: Matrix
        get() {
            val imageView: SubsamplingScaleImageView = contentImageView
            return imageView.currentMatrix

        }

    val groupMatrix: Matrix
        get() {
            // A new Matrix is filled from the controller state on each read, so callers may modify
            // it.
            val matrix = Matrix()

            controller.state.get(matrix)

            return matrix
        }

    val groupScaleFactor: Float
        get() {
            return controller.state.zoom
        }

    fun setImage(bitmap: Bitmap) {
        contentImageView.setImage(bitmap)
    }

    /**
     * On first read the sticker layer is created in CLIP_LAYER mode and added to contentGroup
     * above the image view. The pending callback then runs once. Later reads return the same
     * instance.
     */
    val stickerGroup: PolarityStickLayout
        get() {
            val current = mStickerView
            if (current != null) return current
            val stickerGroup = PolarityStickLayout(context)
            stickerGroup.mode = IMGMode.CLIP_LAYER
            contentGroup.addView(
                stickerGroup,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            this.mStickerView = stickerGroup

            stickerGroupCallback?.invoke(stickerGroup)
            stickerGroupCallback = null

            return this.mStickerView!!
        }

    /**
     * Only the background is placed by gravity and margins. Every other child is placed at the
     * padding origin with its measured size, ignoring its gravity and margins.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val num = childCount
        val start = paddingStart
        val top = paddingTop

        for (index in 0 until num) {
            val view = getChildAt(index)

            if (view.visibility == GONE) continue

            if (view == backgroundGroup) {

                val paddingLeft = paddingLeft
                val paddingRight = paddingRight
                val paddingTop = paddingTop
                val paddingBottom = paddingBottom

                val parentLeft = paddingLeft
                val parentRight = r - l - paddingRight
                val parentTop = paddingTop
                val parentBottom = b - t - paddingBottom

                backgroundGroup?.apply {

                    val layoutParams = this.layoutParams as FrameLayout.LayoutParams

                    val width = this.measuredWidth
                    val height = this.measuredHeight

                    // A gravity of -1 (unset) defaults to top-start. With CENTER_HORIZONTAL, a
                    // parent spanning 0..1080, width 800 and no margins, childLeft = (1080 - 0 -
                    // 800) / 2 + 0 = 140.
                    val gravity = if (layoutParams.gravity == -1) Gravity.TOP or Gravity.START else layoutParams.gravity

                    val cacheLayoutDirection = this@CompositeImageGroup.layoutDirection

                    val absoluteGravity = Gravity.getAbsoluteGravity(gravity, cacheLayoutDirection)

                    val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
                    val childLeft = when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                        Gravity.CENTER_HORIZONTAL -> {
                            (parentRight - parentLeft - width) / 2 + parentLeft + layoutParams.leftMargin - layoutParams.rightMargin
                        }
                        Gravity.RIGHT -> {
                            parentRight - width - layoutParams.rightMargin
                        }

                        else -> parentLeft + layoutParams.leftMargin
                    }

                    val childTop = when (verticalGravity) {
                        Gravity.CENTER_VERTICAL -> {
                            (parentBottom - parentTop - height) / 2 + parentTop + layoutParams.topMargin - layoutParams.bottomMargin
                        }
                        Gravity.BOTTOM -> {
                            parentBottom - height - layoutParams.bottomMargin
                        }

                        else -> parentTop + layoutParams.topMargin
                    }

                    this.layout(
                        childLeft, childTop, childLeft + width, childTop + height
                    )
                }
            } else {
                view.layout(
                    start, top, view.measuredWidth + start, view.measuredHeight + top
                )
            }
        }

        // Guideline bounds follow the background, which may have moved in this pass.
        updateGuidelineBounds()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val interceptor = gestureInterceptor
        // A null result from the interceptor drops the event, and the group reports it as
        // unhandled.
        val takeOver = if (interceptor != null) interceptor.interceptEvent(this, ev) else ev
        if (takeOver == null) {
            return false
        }
        // The tracker sees the event before shouldInterceptTouch runs, so the decision already
        // includes this event.
        touchTracker.onTouchEvent(takeOver)

        if (shouldInterceptTouch()) {
            super.requestDisallowInterceptTouchEvent(false)
        }

        val result = super.dispatchTouchEvent(takeOver)

        // Only a replacement event is recycled; the original still belongs to the caller.
        if (takeOver !== ev) {
            takeOver.recycle()
        }

        return result
    }
}
