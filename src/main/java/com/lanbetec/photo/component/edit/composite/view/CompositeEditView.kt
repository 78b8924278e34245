package com.lanbetec.photo.component.edit.composite.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import app.crop.CropResult
import com.lanbetec.photo.component.edit.composite.view.graffiti.EditGraffitiLayout
import com.lanbetec.photo.component.retouch.view.ScaleGPURetouchImageView
import com.lanbetec.photoeditor.AttachAction
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.EditAction
import com.lanbetec.photoeditor.EditorControls
import com.lanbetec.photoeditor.croprotateperspective.CropView
import gallery.crop.AspectRatio
import gallery.crop.Size2
import com.lanbetec.photoeditor.view.BaseEditorView
import com.lanbetec.photoeditor.gl.BitmapTarget
import app.filter.edit.FilterPresenter
import app.filter.edit.FilterTarget
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.view.image.IStickImageView
import me.selnotec.imaging.view.image.erase.StickEraseView

/**
 * Listens to the zoom of the editor's image group; the editor keeps one at a time.
 */
class ZoomStateListener(private val onChange: () -> Unit) : GestureController.OnStateChangeListener {
    override fun onStateChanged(state: State) {
        onChange()
    }

    override fun onStateReset(oldState: State, newState: State) {
        onChange()
    }
}

/**
 * The editor's photo view: the photo in a zoomable image group with the sticker layer (text,
 * added images, graffiti) over it. The photo editor shows each step's bitmap here; the compose
 * tool keeps the filters of the added images here too (EditorControls).
 */
class CompositeEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseEditorView(context, attrs, defStyleAttr), EditorControls, BitmapTarget {

    val imageGroup = CompositeImageGroup(context)

    val compositeImageGroup: CompositeImageGroup
        get() = imageGroup

    val gestureLayout: com.alexvasilkov.gestures.GestureFrameLayout
        get() = imageGroup

    /** The view that shows the photo. */
    override fun getContentView(): View? = imageGroup.contentImageView

    @get:JvmName("contentViewValue")
    val contentView: View?
        get() = getContentView()

    /** Distance from the view's top to the photo, kept below the title bar. */
    var contentTopMargin = 0

    /** The gesture state before the last programmatic zoom, so it can be put back. */
    val previousState = State()

    var renderScale = 1f
    var groupScaleFactor = 1f
    var bottomOffset = 0
    var autoToCenterMode = 0

    /** While false the view takes no touches, neither gestures nor sticker drags. */
    private var touchable = true

    fun setTouchable(enabled: Boolean) {
        touchable = enabled
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = touchable && super.dispatchTouchEvent(ev)

    /** The zoom listener a tool put on the gesture controller, so it can take it off again. */
    var gestureListener: GestureController.OnStateChangeListener? = null
    var selectMode = 0
    var unselectStrokeWidth = 0
    var doubleTapBehavior = 0
    var imageStickerLimitCount = 0
    var enableDetachAction = true
    var isShowingOriginal = false
    var outsideTouchHandle: ((MotionEvent) -> Boolean)? = null
    var onZoomViewCallBack: Any? = null
    val compositeCallbacks = ArrayList<pp.CompositeCallback>()

    private var zoomStateListener: ZoomStateListener? = null
    private var editing = false
    private val filters = ArrayList<FilterProperty>()
    private var filterAlpha = 255

    init {
        addView(imageGroup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        imageView = imageGroup.contentImageView
        imageGroup.contentGroup.addView(
            textStickerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /** Replaces the zoom listener; null only removes the present one. */
    fun setZoomStateListener(listener: ZoomStateListener?) {
        zoomStateListener?.let { imageGroup.controller.removeOnStateChangeListener(it) }
        zoomStateListener = listener
        listener?.let { imageGroup.controller.addOnStateChangeListener(it) }
    }

    override fun showBitmap(bitmap: Bitmap?) {
        super.showBitmap(bitmap)
        if (bitmap != null && !bitmap.isRecycled) {
            imageGroup.contentImageView.setImage(ImageSource.cachedBitmap(bitmap))
            // The photo view shows the photo now: the sticker layer stops drawing the one it held
            // (a text step's photo), as the photo view's restore does.
            imgView.setDrawType(IMGView.DRAW_NONE)
        }
    }

    override fun getBitmap(): Bitmap = currentBitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    override fun getCurrentPhotoBitmap(): Bitmap? = currentBitmap

    override fun setSourceBitmap(bitmap: Bitmap?) {
        showBitmap(bitmap)
    }

    /** Where the photo is drawn, in this view's coordinates, or null before the first photo. */
    override fun getBitmapVisibleFrame(): RectF? {
        val bitmap = currentBitmap ?: return null
        if (width == 0 || height == 0) return null
        val scale = minOf(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (width - w) / 2f
        val top = (height - h) / 2f
        return RectF(left, top, left + w, top + h)
    }

    fun getBitmapVisibleRectF(): RectF? = getBitmapVisibleFrame()

    /** The photo with the sticker layer drawn over it, at the photo's size. */
    fun exportBitmap(): Bitmap? {
        val photo = currentBitmap ?: return null
        val out = photo.copy(Bitmap.Config.ARGB_8888, true)
        val frame = getBitmapVisibleFrame()
        if (frame != null && frame.width() > 0f) {
            val canvas = Canvas(out)
            val scale = photo.width / frame.width()
            canvas.scale(scale, scale)
            canvas.translate(-frame.left, -frame.top)
            textStickerView.draw(canvas)
        }
        return out
    }

    fun drawToBitmap(): Bitmap? = exportBitmap()

    /** The photo as a kept graffiti step leaves it (its strokes drawn in), with the sticker layer over it when [withStickers]. */
    override fun getGraffitiBitmap(withStickers: Boolean): Bitmap? = if (withStickers) exportBitmap() else currentBitmap

    fun getImageView(): View = imageGroup.contentImageView

    fun setChargeMultiFinger(charge: Boolean) {
        imageGroup.setChargeMultiFinger(charge)
    }

    fun setInterceptEnabled(enabled: Boolean) {
        imageGroup.setInterceptActivated(enabled)
    }

    fun setContentViewEnable(enable: Boolean) {
        imageGroup.setContentViewEnable(enable)
    }

    /** Puts the image group back to the size of this view. */
    fun resetGroupLayout() {
        imageGroup.layoutParams = imageGroup.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    // ---- Crop, rotate and perspective: the crop view lies over the photo while the tool is open ----

    /** Makes room below the photo for a panel [offset] px taller than the usual tool bar; 0 or less gives it back. */
    fun adjustHeight(offset: Int) {
        val params = layoutParams as? MarginLayoutParams ?: return
        params.bottomMargin = maxOf(0, offset)
        layoutParams = params
    }

    /** Set while the adjust tool's GPU preview is attached. */
    private var gpuAttached = false

    override fun isAdjustMode(): Boolean = gpuAttached

    override suspend fun attach(bindingContext: AttachAction?) {
        when (bindingContext) {
            is AttachAction.RotateAction -> {
                val bitmap = bindingContext.bitmap ?: currentBitmap ?: return
                clearIMGView() // as the crop install does (Callback2 kind 4): a kept step's added images are in its photo
                cropView?.let { removeView(it) }
                cropView = CropView(context, bitmap).also {
                    it.cropState = cropState
                    it.cropHistory = cropHistory
                    addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                }
                imageGroup.visibility = View.INVISIBLE
            }

            // The fit tool sets its views up itself once told that the install started and ended.
            is AttachAction.FitAction -> {
                bindingContext.animListener?.onInstallStart()
                bindingContext.animListener?.onInstallEnd()
            }

            // The graffiti canvas is laid over the photo, inside the zoomable group.
            is AttachAction.GraffitiAction -> CompositeEditEventListener(this, bindingContext).run {
                onInstallStart()
                onInstallEnd()
            }

            // The adjust tool's GL preview lies over the photo; its touch view holds the fix-range points.
            is AttachAction.GPUAction -> {
                gpuAttached = true
                clearIMGView() // as the adjust install does (ShareTask n 2)
                val preview = adjustPreview ?: com.lanbetec.photoeditor.view.DepthGPUImageView(context).also {
                    addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                    adjustPreview = it
                }
                preview.setImage(bindingContext.bitmap)
                imageGroup.visibility = View.INVISIBLE
            }

            // The cutout tool's layers (manual cut, photo, cut-out stickers) lie over the photo, showing the photo it cuts.
            is AttachAction.CutOutAction -> {
                val group = cutOutViewGroup ?: com.lanbetec.photoeditor.cutout.CutOutViewGroup(context).also {
                    addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                    cutOutViewGroup = it
                }
                group.setImage(bindingContext.bitmap)
                imageGroup.visibility = View.INVISIBLE
            }

            // The retouch view lies over the photo while the tool is open; handed the photo, it starts the retouch run.
            is AttachAction.RetouchAction -> {
                val view = bindingContext.retouchImageView ?: return
                clearIMGView() // as for the filter: the retouch tab hid the whole layer (hideImageView)
                if (view.parent == null) addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                retouchViewGroup = view
                imageGroup.visibility = View.INVISIBLE
                (view as? ScaleGPURetouchImageView)?.let { it.post { it.setRetouchBitmap(bindingContext.bitmap) } }
            }

            // The filter tool: a kept step's added images are in its photo (the filter tab hides the whole layer: hideImageView).
            is AttachAction.LookupAction -> clearIMGView()

            else -> Unit
        }
    }

    override suspend fun detach(removeContext: DetachAction?) {
        when (removeContext) {
            is DetachAction.CropAction -> {
                cropView?.let { removeView(it) }
                cropView = null
                imageGroup.visibility = View.VISIBLE
                removeContext.bitmap?.let { showBitmap(it) }
            }

            // The graffiti canvas leaves the group, which takes its gestures back; the photo shows the result.
            is DetachAction.DetachGraffitiAction -> {
                (imageGroup.foregroundView?.view as? EditGraffitiLayout)?.let {
                    it.viewManagerRef?.unbindEditor(this)
                    imageGroup.foregroundLayer = null
                    imageGroup.removeView(it)
                }
                imageGroup.setChargeMultiFinger(false)
                imageGroup.setOnGestureInterceptor(null)
                getIMGView().visibility = View.VISIBLE
                removeContext.currentBitmap?.let { showBitmap(it) }
            }

            // The adjust tool ends (applied or cancelled): the photo shows the bitmap it leaves.
            is DetachAction.GPUAction -> {
                gpuAttached = false
                adjustPreview?.let { removeView(it) }
                adjustPreview = null
                imageGroup.visibility = View.VISIBLE
                removeContext.bitmap?.let { showBitmap(it) }
            }

            // The cutout layers leave; the photo shows the bitmap handed back, if any.
            is DetachAction.CutOutAction -> {
                cutOutViewGroup?.let { removeView(it) }
                cutOutViewGroup = null
                imageGroup.visibility = View.VISIBLE
                removeContext.bitmapForAnimation?.let { showBitmap(it) }
            }

            // The retouch view leaves; the photo shows the retouched result, if any.
            is DetachAction.RetouchAction -> {
                retouchViewGroup?.let { removeView(it) }
                retouchViewGroup = null
                imageGroup.visibility = View.VISIBLE
                removeContext.bitmap?.let { showBitmap(it) }
            }

            else -> Unit
        }
    }

    override fun getCropResult(): CropResult? = cropView?.getResult()

    override fun getRotateResult(): CropResult? = cropView?.getResult()

    override fun getFlipResult(): CropResult? = cropView?.getResult()

    override fun performAction(action: EditAction) {
        val view = cropView ?: return
        when (action) {
            is EditAction.RotateAction -> view.rotate(action.degree)
            EditAction.FlipAction -> view.flip()
            EditAction.MirrorAction -> view.mirror()
        }
    }

    override fun setCropAspectRatio(aspectRatio: Size2) {
        cropView?.aspectRatio = aspectRatio
    }

    override fun getAspectRatio(): Size2 = cropView?.aspectRatio ?: AspectRatio.SIZE_0_0

    override fun setDegreeByScroll(degree: Float) {
        cropView?.let {
            it.scrollDegree = degree
            it.invalidate()
        }
    }

    override fun getScrollDegree(): Float = cropView?.scrollDegree ?: 0f

    override fun getRotateDegree(): Float = cropView?.rotateDegree ?: 0f

    override fun setTransformH(degree: Float) {
        cropView?.let {
            it.perspectiveHorizontal = degree
            it.invalidate()
        }
    }

    override fun setTransformV(degree: Float) {
        cropView?.let {
            it.perspectiveVertical = degree
            it.invalidate()
        }
    }

    override fun getPerspectiveHorizontal(): Float = cropView?.perspectiveHorizontal ?: 0f

    override fun getPerspectiveVertical(): Float = cropView?.perspectiveVertical ?: 0f

    // ---- EditorControls: the filters of the added images ----

    override fun applyFilter(filter: FilterProperty, animate: Boolean): Boolean {
        filters.clear()
        filters.add(filter)
        invalidate()
        return true
    }

    override fun resetFilters() {
        filters.clear()
        invalidate()
    }

    override fun getFilterAt(index: Int, isDepth: Boolean): FilterProperty? = filters.getOrNull(index)

    override fun updateFilter(index: Int, filter: FilterProperty, applyGpu: Boolean, animate: Boolean, alpha: Int) {
        while (filters.size <= index) filters.add(FilterProperty())
        filters[index] = filter
        filterAlpha = alpha
        invalidate()
    }

    override fun setAlpha(alpha: Int) {
        filterAlpha = alpha
        invalidate()
    }

    override fun addFilter(filter: FilterProperty) {
        filters.add(filter)
    }

    override fun isEditing(): Boolean = editing

    override fun setVisible(visible: Boolean) {
        editing = visible
        textStickerView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** The focused added image, if the focused sticker is one. */
    val currentFocusSticker: IStickImageView?
        get() = getIMGView().focusSticker as? IStickImageView

    /** The sticker drawn last that does not have the focus. */
    val latestNonFocusSticker: View?
        get() = getIMGView().allStickers.lastOrNull { it !== getIMGView().focusSticker }

    /** How many added (erasable) images the sticker layer holds. */
    val composeImageStickerCount: Int
        get() = getIMGView().allStickers.count { it is StickEraseView }

    /** Shows the presenter's current added image with its filter (LUT) bitmap over the photo. */
    override fun <T : FilterTarget> deliver(presenter: FilterPresenter<T>, bitmap: Bitmap?, recycle: Boolean, isOriginal: Boolean) {
        val item = presenter.getItem(0) ?: return
        presenter.attachView2(item, item.bitmap, bitmap, recycle, 0)
        invalidate()
    }
}
