// The cleaner module's guide overlay: a full-window view that dims the screen, cuts a circle or rectangle
// around a target view, and shows a custom guide view under it. Only the members the app calls.
package com.brinelin.cleanmodel.clean.widget.guideview

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import guide.GuideCallback
import guide.GuideViewStateListener
import java.lang.ref.WeakReference

/**
 * Each global layout reruns placement and redraws. hide unregisters this view from the tree
 * observers of target and highlightView.
 */
class GuideView(context: Context) : FrameLayout(context), ViewTreeObserver.OnGlobalLayoutListener {

    enum class MyShape { CIRCULAR, RECTANGULAR, ELLIPSE }

    var firstShow = true
    var drawOutline = false
    var porterDuffMode: PorterDuff.Mode = PorterDuff.Mode.CLEAR
    /**
     * The reference holds null when the context is not an Activity.
     */
    var activityRef: WeakReference<Activity> = WeakReference(context as? Activity)
    var exitOnClick = true
    var stateListener: GuideViewStateListener? = null
    var onGuideListener: GuideViewStateListener? = null

    @JvmField
    var target: View? = null

    @JvmField
    var callback: GuideCallback? = null

    /**
     * This is an alias of the target field, so Kotlin and Java callers read and write the same
     * value.
     */
    var targetView: View?
        get() = target
        set(value) {
            target = value
        }

    var highlightView: View? = null
    private var overTargetView: View? = null
    private var overTarget = false
    private var customGuideView: View? = null
    /**
     * Screen coordinates [x, y] of the cutout centre, as dispatchDraw subtracts
     * getLocationOnScreen. While null, no hole is cut and the guide is not moved.
     */
    private var center: IntArray? = null
    private var shape = MyShape.CIRCULAR
    private var radius = 0
    private var bgColor = Color.argb(0xB0, 0, 0, 0)
    private var shown = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f
    }

    init {
        setWillNotDraw(false)
        // A software layer makes the CLEAR xfermode erase only this view's dim pixels, so the
        // content beneath shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Renamed on the JVM because the targetView property already generates setTargetView(View).
     */
    @JvmName("setTargetViewOf")
    fun setTargetView(view: View?) {
        target = view
    }

    fun setCenter(point: IntArray) {
        center = point
    }

    fun setShape(myShape: MyShape) {
        shape = myShape
    }

    fun setCustomGuideView(view: View) {
        customGuideView = view
    }

    fun setOverTargetView(over: Boolean) {
        overTarget = over
    }

    fun setOverTargetView(view: View?) {
        overTargetView = view
    }

    fun getOverTargetView(): View? = overTargetView

    fun setRadius(value: Int) {
        radius = value
    }

    fun setBgColor(color: Int) {
        bgColor = color
    }

    fun setGuideViewStateListener(listener: GuideViewStateListener?) {
        stateListener = listener
    }

    /**
     * shown is set at attach and never reset, so after hide removes the parent this reads false.
     */
    fun hasShown(): Boolean = shown && parent != null

    fun isShowing(): Boolean = parent != null && visibility == VISIBLE

    override fun onGlobalLayout() {
        placeGuide()
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shown = true
        placeGuide()
    }

    /** Puts the custom guide view just below the target (above it when over-target is set). */
    private fun placeGuide() {
        val guide = customGuideView ?: return
        // The guide is added only once; later calls only move it.
        if (guide.parent == null) {
            addView(guide, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val c = center ?: return
        val params = guide.layoutParams as LayoutParams
        // With centre y 500 and radius 60, a 100-high guide goes to top 340 over the target, or to
        // 560 below it. Before its first layout the guide's height reads 0, and the next global
        // layout corrects the place.
        val top = if (overTarget) (c[1] - radius - guide.height).coerceAtLeast(0) else c[1] + radius
        // This centres the guide on x: with centre x 300 and width 200, left is 200. It is clamped
        // at 0.
        val left = (c[0] - guide.width / 2).coerceAtLeast(0)
        // Only a changed place asks for a new layout: each layout calls onGlobalLayout back here.
        if (params.topMargin == top && params.leftMargin == left) return
        params.topMargin = top
        params.leftMargin = left
        guide.layoutParams = params
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        val c = center
        if (c != null && radius > 0) {
            val location = IntArray(2)
            getLocationOnScreen(location)
            // Screen coordinates become view-local: a centre at (300,500) in a view placed at
            // (0,80) draws at (300,420).
            val cx = (c[0] - location[0]).toFloat()
            val cy = (c[1] - location[1]).toFloat()
            paint.xfermode = PorterDuffXfermode(porterDuffMode)
            val r = radius.toFloat()
            when (shape) {
                MyShape.CIRCULAR -> canvas.drawCircle(cx, cy, r, paint)
                // The ellipse is 1.5 times wider than tall: radius 60 gives 180 by 120.
                MyShape.ELLIPSE -> canvas.drawOval(RectF(cx - r * 1.5f, cy - r, cx + r * 1.5f, cy + r), paint)
                // The rectangle is a square with side 2r.
                MyShape.RECTANGULAR -> canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint)
            }
            // Clearing the xfermode lets the outline and the children draw normally.
            paint.xfermode = null
            if (drawOutline) when (shape) {
                MyShape.CIRCULAR -> canvas.drawCircle(cx, cy, r, outlinePaint)
                MyShape.ELLIPSE -> canvas.drawOval(RectF(cx - r * 1.5f, cy - r, cx + r * 1.5f, cy + r), outlinePaint)
                MyShape.RECTANGULAR -> canvas.drawRect(cx - r, cy - r, cx + r, cy + r, outlinePaint)
            }
        }
        // Children draw after the dim and the hole, so the guide view sits on top.
        super.dispatchDraw(canvas)
    }

    fun hide() {
        target?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        highlightView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        (parent as? ViewGroup)?.removeView(this)
        visibility = GONE
    }

    /**
     * hide on its own notifies no listener. Here both listeners hear onDismiss after removal.
     */
    fun dismiss() {
        hide()
        stateListener?.onDismiss()
        onGuideListener?.onDismiss()
    }
}
