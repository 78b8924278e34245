package me.selnotec.imaging.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcelable
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import callback.ActionCallback

/**
 * The sticker layer of the editor: draws the photo it is given and hosts the stickers (text,
 * added images, graffiti) as child views over it. [drawType] says whether the photo itself is
 * drawn (any type but [DRAW_NONE]) or only the stickers.
 */
open class IMGView(context: Context, defStyleAttr: Int) : FrameLayout(context, null, defStyleAttr) {

    private var imageBitmap: Bitmap? = null
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    /** Where the photo is drawn, in this view's coordinates. */
    val bitmapRect = RectF()

    var drawType: Int = DRAW_NONE
        private set

    /** Added-image stickers allowed at once; 0 for no limit. */
    @get:JvmName("stickerLimitCountValue")
    var stickerLimitCount: Int = 0

    /** Text stickers cannot be moved or edited while stable. */
    var isTextStickerStable = false
        private set
    var isImageStickerStable = false
        private set

    /** Only the image stickers take touches. */
    var canOnlyOperateImage = false

    /** The photo alone, with no sticker frames. */
    var pureMode = false
        private set

    /** Touches above this y are not handled. */
    var limitTouchY = 0

    var removeCallback: ((View) -> Unit)? = null
    /** Where a copied sticker goes: (its size, the content size) to its top-left corner. */
    var copyCallback: ((android.util.Size, android.util.Size) -> android.graphics.PointF)? = null

    /** Whether a drag gives haptic feedback. */
    var isNeedVibrateWhenDrag = true

    /** Told of sticker events by the group that hosts this layer. */
    var callBack: ActionCallback<IMGStickerImageView>? = null

    /** The sticker that was touched last and is shown with its frame. */
    @get:JvmName("focusStickerValue")
    var focusSticker: View? = null

    /** The state of the layer's stickers: the current one and the others. */
    val editorState = app.imageedit.EditorState()

    // Set by the add-image manager (AddImageManager) while it edits added images.
    var lockMove = false
    var lockScale = false
    var lockRotate = false
    var lockDelete = false
    var showOperation = true
    var hasComposeSticker = false
    var handleRotateOnZoom = false
    /** The tag (a Long, saved with the sticker) of the images added in the current edit. */
    var editTag: Long = 0L
    var compositeCallback: pp.CompositeCallback? = null
    /** The composite canvas's width over its height, set when the composite size changes. */
    var aspectRatio = 0f

    init {
        setWillNotDraw(false)
        clipChildren = false
    }

    fun setDrawType(type: Int) {
        drawType = type
        invalidate()
    }

    open fun setImageBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
        updateBitmapRect()
        invalidate()
    }

    fun getImageBitmap(): Bitmap? = imageBitmap

    fun setTextStickerStable(stable: Boolean) {
        isTextStickerStable = stable
    }

    fun setImageStickerStable(stable: Boolean) {
        isImageStickerStable = stable
    }

    /** What a touch on the layer does (see IMGMode). */
    var mode = me.selnotec.imaging.core.IMGMode.NONE

    /** Text and image stickers alike cannot be moved or edited while stable. */
    fun setStableMode(stable: Boolean) {
        setTextStickerStable(stable)
        setImageStickerStable(stable)
    }

    fun setPureMode(pure: Boolean) {
        pureMode = pure
        invalidate()
    }

    fun getStickerLimitCount(): Int = stickerLimitCount

    /** Every sticker on the layer, in drawing order. */
    fun getAllStickers(): List<View> = children.toList()

    @get:JvmName("allStickersValue")
    val allStickers: List<View>
        get() = getAllStickers()

    fun getFocusSticker(): View? = focusSticker

    /** The focused text sticker, or else the topmost one. */
    fun getTextView(): IMGTextSticker? =
        focusSticker as? IMGTextSticker ?: children.filterIsInstance<IMGTextSticker>().lastOrNull()

    /** Children that are stickers; a subclass may host a view that is not one. */
    open fun getChildCountWithoutStick(): Int = childCount

    fun hasStickers(): Boolean = getChildCountWithoutStick() > 0

    fun removeStickerView(view: View) {
        if (focusSticker === view) focusSticker = null
        removeView(view)
        removeCallback?.invoke(view)
    }

    /**
     * Adds [sticker] with the size of [rect], centred on the layer like the photo, then moved by
     * (dx, dy) so that it covers [rect]; the new sticker takes the focus.
     */
    fun addSticker(sticker: View, rect: RectF, dx: Float, dy: Float) {
        // The sticker's state is saved under its id, so that a step's state tells which stickers it had.
        if (sticker.id == NO_ID) sticker.id = generateViewId()
        addedStickers.put(sticker.id, sticker)
        addView(sticker, LayoutParams(rect.width().toInt(), rect.height().toInt(), Gravity.CENTER))
        // Its picture takes the rect's size too, as a restored sticker's takes its visible rect: a cut-out
        // sticker's picture has no size of its own.
        (sticker as? IMGTextSticker)?.realContentView?.let { it.layoutParams = it.layoutParams.apply { width = rect.width().toInt(); height = rect.height().toInt() } }
        sticker.translationX = dx
        sticker.translationY = dy
        focusSticker = sticker
    }

    /** Drops every sticker. */
    fun resetSticker() {
        focusSticker = null
        removeAllViews()
        addedStickers.clear()
    }

    /** Every sticker added since the last reset, by its id, whether on the layer or taken off by a restore. */
    private val addedStickers = SparseArray<View>()

    /**
     * Restoring a step's saved state leaves exactly the stickers that state holds on the layer: an
     * undone added image or text goes, a redone one comes back; each then takes up its saved state.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        for (i in 0 until addedStickers.size()) {
            val sticker = addedStickers.valueAt(i)
            val saved = container.indexOfKey(sticker.id) >= 0
            if (!saved && sticker.parent === this) {
                if (focusSticker === sticker) focusSticker = null
                removeView(sticker)
            } else if (saved && sticker.parent == null) {
                addView(sticker)
            }
        }
        super.dispatchRestoreInstanceState(container)
    }

    /** Drops the focus frame before the layer is drawn into a snapshot (save, colour pick). */
    fun clearStickerFocus() {
        (focusSticker as? IMGStickerView)?.hideOperationViews(true)
        focusSticker = null
        invalidate()
    }

    fun refresh() {
        updateBitmapRect()
        invalidate()
    }

    /**
     * The photo is drawn where the photo view shows it: fitted in the layer that holds this view
     * (the editor's IMGViewLayout, as large as the photo view, centres this square over it), in
     * this view's coordinates.
     */
    private fun updateBitmapRect() {
        val bitmap = imageBitmap
        val area = parent as? View ?: this
        if (bitmap == null || area.width == 0 || area.height == 0) {
            bitmapRect.setEmpty()
            return
        }
        val scale = minOf(area.width / bitmap.width.toFloat(), area.height / bitmap.height.toFloat())
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val dx = if (area === this) 0f else left.toFloat()
        val dy = if (area === this) 0f else top.toFloat()
        bitmapRect.set((area.width - w) / 2f - dx, (area.height - h) / 2f - dy, (area.width + w) / 2f - dx, (area.height + h) / 2f - dy)
    }

    /** The photo's place is worked out again when the layer changes size (a photo of another size is shown). */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) updateBitmapRect()
    }

    /**
     * As an image view does, the layer takes its alpha to the photo it draws: at 0 the photo is hidden
     * (the add-image panel's hideImageView) while the stickers over it stay.
     */
    override fun onSetAlpha(alpha: Int): Boolean {
        bitmapPaint.alpha = alpha
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = imageBitmap
        if (drawType != DRAW_NONE && bitmap != null && !bitmap.isRecycled && !bitmapRect.isEmpty) {
            canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint)
        }
    }

    companion object {
        /** Only the stickers are drawn. */
        const val DRAW_NONE = 0

        /** The photo is drawn under the stickers. */
        const val DRAW_IMAGE = 1
    }
}
