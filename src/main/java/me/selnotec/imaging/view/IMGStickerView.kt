package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import app.sticker.overlay.OverlaySavedState

/**
 * Base of the movable image stickers: the content view that the subclass creates, framed by the
 * control buttons of IMGTextSticker. It measures to its largest scaled child and saves its
 * position, scale and rotation with its children's state.
 */
abstract class IMGStickerView(context: Context) : IMGTextSticker(context) {

    /** Set by StickerGestureListener: true when the last gesture was a single tap. */
    var singleTapped = false

    /** Smallest width the content is measured at; 0 means no minimum. */
    var minContentMeasuredWidth = 0

    abstract val minImageWidth: Int

    abstract val minImageHeight: Int

    private var content: View? = null

    private var stableMode = defaultState

    private var stable = false

    override val contentView: View
        get() = content!!

    init {
        initView(context)
    }

    /** Adds the content view and the control buttons; subclasses hide the buttons they don't use. */
    protected open fun initView(context: Context) {
        val view = createContentView(context) ?: View(context)
        content = view
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        for (button in controlViews()) {
            addView(button, LayoutParams(ANCHOR_SIZE, ANCHOR_SIZE))
        }
    }

    private fun controlViews(): List<View> = listOf(
        leftTopView, rightTopView, rightBottomView, rightBottomTouchView, rightSideCenterView, leftBottomView
    )

    open fun isContentEnabled(): Boolean = false

    /** True while the sticker is shown on the image. */
    fun isStickShowing(): Boolean = visibility == View.VISIBLE && parent != null

    open fun hideOperationViews(invisible: Boolean) = setControlsHidden(invisible)

    /** Hides (or shows again) the control buttons; a subclass may keep some of them. */
    open fun setControlsHidden(hidden: Boolean) {
        for (view in controlViews()) {
            view.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }

    override fun setOperationIconTransparent(transparent: Boolean) {
        for (view in controlViews()) {
            view.alpha = if (transparent) 0f else 1f
        }
    }

    open fun createWidthMeasureSpec(widthMeasureSpec: Int): Int = measureWidth(widthMeasureSpec)

    open fun createHeightMeasureSpec(heightMeasureSpec: Int): Int = measureHeight(heightMeasureSpec)

    /** The spec the content view is measured with, from the parent's width spec. */
    open fun measureWidth(parentWidthMeasureSpec: Int): Int = parentWidthMeasureSpec

    open fun measureHeight(parentHeightMeasureSpec: Int): Int = parentHeightMeasureSpec

    /** The stable mode last set (see setStableMode). */
    protected val mStableMode: Int get() = stableMode

    val mScaleX: Float get() = scaleX

    val mScaleY: Float get() = scaleY

    /** Keeps the sticker this one was last changed to (a copy or replacement). */
    class StickerHelper {
        var sticker: IMGStickerView? = null
            private set

        fun bindSticker(sticker: IMGStickerView) {
            this.sticker = sticker
        }
    }

    val mStickerHelper = StickerHelper()

    /** Called when [stickerView] takes this sticker's place. */
    open fun onStickerChanged(stickerView: IMGStickerView) {
        mStickerHelper.bindSticker(stickerView)
    }

    /** Scales the sticker; a subclass may refuse (false) a scale outside its limits. */
    open fun applyScale(scaleX: Float, scaleY: Float): Boolean {
        scaleTo(scaleX, scaleY)
        return true
    }

    fun scaleTo(scaleX: Float, scaleY: Float) {
        this.scaleX = scaleX
        this.scaleY = scaleY
    }

    /** The sticker's frame, centred where it is now, at the given scale. */
    fun computeScaledRect(scaleX: Float, scaleY: Float): RectF {
        val cx = x + width / 2f
        val cy = y + height / 2f
        val w = width * scaleX
        val h = height * scaleY
        return RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f)
    }

    override val anchorViewWidth: Float
        get() = ANCHOR_SIZE.toFloat()

    override val visibleRect: RectF
        get() = computeScaledRect(scaleX, scaleY)

    override val stickRotation: Float
        get() = rotation

    override val contentFrame: Rect
        get() = Rect(content?.left ?: 0, content?.top ?: 0, content?.right ?: 0, content?.bottom ?: 0)

    override fun getVisiblePosition(): Rect {
        val rect = visibleRect
        return Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }

    override fun getContentScaledWidth(): Int = ((content?.measuredWidth ?: 0) * scaleX).toInt()

    override fun getContentScaledHeight(): Int = ((content?.measuredHeight ?: 0) * scaleY).toInt()

    override fun setStableMode(stableMode: Int) {
        this.stableMode = stableMode
    }

    override fun setStable(stable: Boolean) {
        this.stable = stable
    }

    override fun getStickZoomFactor(): Float = scaleX

    override fun getScale(): Float = scaleX

    override fun translate(x: Float, y: Float) {
        translationX += x
        translationY += y
    }

    /** Size is the scaled content, raised to the suggested minimums; the buttons keep ANCHOR_SIZE. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        content?.let { view ->
            view.measure(createWidthMeasureSpec(widthMeasureSpec), createHeightMeasureSpec(heightMeasureSpec))
            width = Math.round(view.scaleX * view.measuredWidth)
            height = Math.round(view.scaleY * view.measuredHeight)
        }
        val anchorSpec = MeasureSpec.makeMeasureSpec(ANCHOR_SIZE, MeasureSpec.EXACTLY)
        for (button in controlViews()) {
            button.measure(anchorSpec, anchorSpec)
        }
        setMeasuredDimension(
            maxOf(width, minContentMeasuredWidth, suggestedMinimumWidth),
            maxOf(height, suggestedMinimumHeight)
        )
    }

    /** The content fills the view; the buttons sit on the corners and the right edge. */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val w = right - left
        val h = bottom - top
        content?.layout(0, 0, w, h)
        val half = ANCHOR_SIZE / 2
        leftTopView.layout(-half, -half, half, half)
        rightTopView.layout(w - half, -half, w + half, half)
        leftBottomView.layout(-half, h - half, half, h + half)
        rightBottomView.layout(w - half, h - half, w + half, h + half)
        rightBottomTouchView.layout(w - half, h - half, w + half, h + half)
        rightSideCenterView.layout(w - half, h / 2 - half, w + half, h / 2 + half)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    public override fun onSaveInstanceState(): Parcelable {
        val state = OverlaySavedState(super.onSaveInstanceState())
        val childStates = SparseArray<Parcelable>()
        state.childStates = childStates
        state.translateX = x
        state.translateY = y
        state.scale = scaleX
        state.angle = rotation
        state.timestamp = tag as? Long ?: 0L
        for (i in 0 until childCount) {
            getChildAt(i).saveHierarchyState(childStates)
        }
        return state
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is OverlaySavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        state.childStates?.let { childStates ->
            for (i in 0 until childCount) {
                getChildAt(i).restoreHierarchyState(childStates)
            }
        }
        tag = state.timestamp
        scaleX = state.scale
        scaleY = state.scale
        rotation = state.angle
        x = state.translateX
        y = state.translateY
    }

    companion object {
        /** Side of a control button in pixels. */
        const val ANCHOR_SIZE = 48

        /** How many times its suggested minimum a sticker's edge must stay above. */
        const val EDGE_SCALE = 1f

        fun minEdge(scale: Float, size: Int): Float = scale * size
    }
}
