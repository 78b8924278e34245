/*
 * An abstract ViewGroup base for stickers that fulfils the ImageItem contract: the active state is
 * stored in isStickerFocused, and the disabled state mirrors View.isEnabled. Subclasses must
 * supply the geometry (visible rect, content frame, scaled sizes, zoom and scale) and create their
 * content view. Many other members are open defaults that return 0, 1, false or null, or ignore
 * their input, until a subclass overrides them. The six FunctionButton handles are built lazily
 * without locking, so they should be read on a single thread.
 */
package me.selnotec.imaging.view

import sticker.touch.ImageItem

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

import me.selnotec.imaging.view.gallery1.IMGStickerTextView
import me.selnotec.imaging.core.IMGText

abstract class IMGTextSticker constructor(context: Context?) : ViewGroup(context, null, 0), ImageItem {

    /**
     * Backs both isActive and setActive; writing it triggers no invalidate or callback here.
     */
    var isStickerFocused: Boolean =  false

    override fun isActive(): Boolean = isStickerFocused

    override fun setActive(active: Boolean) {
        isStickerFocused = active
    }

    /**
     * Disabled is the inverse of View.isEnabled, so setEnabled(false) is what marks the sticker
     * disabled for ImageItem callers.
     */
    override fun isDisabled(): Boolean = !isEnabled

    /**
     * 水平padding
     */
    open fun getHorizontalPadding(): Int = 0

    abstract val visibleRect: RectF

    abstract val stickRotation: Float

    /**
     * 垂直padding
     */
    open fun getVerticalPadding(): Int = 0

    /**
     * 拖拽引起主内容X的偏移
     */
    open fun getLeftOffset(): Float = 0f

    open fun getTopOffset(): Float = 0f

    open fun getRightOffset(): Float = 0f

    open fun getBottomOffset(): Float = 0f

    /**
     * The button is created with this view's context the first time leftTopView is read;
     * LazyThreadSafetyMode.NONE means two threads reading at once could build two instances.
     */
    private val leftTopViewLazy: Lazy<FunctionButton> = lazy(LazyThreadSafetyMode.NONE) { FunctionButton(this.context) }

    val leftTopView: FunctionButton by leftTopViewLazy

    private val rightTopViewLazy: Lazy<FunctionButton> = lazy(LazyThreadSafetyMode.NONE) { FunctionButton(this.context) }

    val rightTopView: FunctionButton by rightTopViewLazy

    private val rightBottomViewLazy: Lazy<FunctionButton> = lazy(LazyThreadSafetyMode.NONE) { FunctionButton(this.context) }

    val rightBottomView: FunctionButton by rightBottomViewLazy

    /**
     * 右下角的触摸区域
     */
    private val rightBottomTouchViewLazy: Lazy<FunctionButton> = lazy(LazyThreadSafetyMode.NONE) { FunctionButton(this.context) }

    val rightBottomTouchView: FunctionButton by rightBottomTouchViewLazy

    private val rightSideCenterViewLazy: Lazy<FunctionButton> = lazy(LazyThreadSafetyMode.NONE) { FunctionButton(this.context) }

    val rightSideCenterView: FunctionButton by rightSideCenterViewLazy

    private val leftBottomViewLazy: Lazy<FunctionButton> = lazy(LazyThreadSafetyMode.NONE) { FunctionButton(this.context) }

    val leftBottomView: FunctionButton by leftBottomViewLazy

    /**
     * 宽度
     */
    open var dragWidth: Int
        get() = 0
        set(value) { }

    abstract override val contentView: View

    /**
     * 获取素材内容真实显示区
     */
    open val realContentView: View? get() = null

    var isLocked = false

    /**
     * 内容图片缩放
     */
    open var contentChildScaleX: Float
        get() = 1f
        set(value) { }

    open fun setStickerAlpha(alpha: Float) { }

    /**
     * 不规则的形
     */
    open var isDrawAround: Boolean
        get() = false
        set(value) { }

    /**
     * True whenever the runtime type is IMGStickerTextView or a subclass of it, unless an override
     * changes this.
     */
    open val isTextSticker: Boolean
        get() = this is IMGStickerTextView

    /**
     * 拖动后是否处理过自动旋转
     */
    open var isHandledRotate: Boolean
        get() = handledRotate
        set(isHandledRotate) {
            // Unlike the other open properties, the default implementation really stores the flag
            // in handledRotate; an override that skips super bypasses that field.
            this.handledRotate = isHandledRotate
        }

    /**
     * The default getter builds a new IMGText on every read and the setter discards its input, so
     * writes are lost unless a subclass overrides both.
     */
    open var imgText: IMGText
        get() = IMGText("", -0x1)
        set(value) { }

    private var handledRotate = false

    abstract val anchorViewWidth: Float

    var canFlipImageView:Boolean = true

    /**
     * 能否移动旋转
     */
    var canMoveRotate:Boolean = true
        get() {
            return field
        }

    /**
     * 贴图后面的控制边界
     */
    abstract override val contentFrame: Rect

    open fun translate(x: Float, y: Float) { }

    open fun reset() { }

    open fun setOperationIconTransparent(transparent: Boolean) { }

    /**
     * 控制点
     */
    abstract override fun getVisiblePosition(): Rect

    /**
     * 获取素材Content缩放后尺寸
     */
    abstract override fun getContentScaledWidth(): Int

    abstract override fun getContentScaledHeight(): Int

    /**
     * The default is one line for any direction value.
     */
    open fun getLineCount(direction: Int): Int { return 1 }

    open fun getColumnCount(direction: Int): Int { return 1 }

    open fun setShowBorder(show: Boolean) { }

    open fun setBorderStyle(styleIndex: Int) { }

    open fun setDrawType(type: Int) { }

    open fun getBorderWidth(): Int { return 0 }

    abstract override fun setStableMode(stableMode: Int)

    /**
     * 控制等比例缩放
     */
    abstract override fun setStable(stable: Boolean)

    abstract override fun getStickZoomFactor(): Float

    abstract override fun getScale(): Float

    /**
     * Subclasses may return null here.
     */
    abstract fun createContentView(context: Context): View?

    open fun hideControls() {}

    companion object {
        const val defaultState = 0
    }
}
