/*
 * Wraps an ErasableImageView as a sticker's content so that its image can be erased, scaled,
 * copied and saved. createContentView builds that view together with a ContourStrokeDrawable frame
 * and keeps both. Every erase, brush and bitmap call then forwards to the view, and each call does
 * nothing until that has happened. The image data lives in the frame's imageData: the current
 * bitmap, visible rect, stroke color and hardness flag. updateBitmap, createView and state restore
 * write back into it. Touches reach the sticker base class first; unconsumed ones are remapped
 * into the erase view's coordinates. getEraserBitmapWithAlpha merges the recorded ERASE strokes
 * with the source bitmap into the output image.
 */
package me.selnotec.imaging.view.image.erase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import drawing.ErasePath
import kotlin.math.max
import me.selnotec.imaging.ImagingConfig
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.utils.BitmapUtils
import me.selnotec.imaging.view.IMGStickerView
import me.selnotec.imaging.view.image.IStickImageView
import app.sticker.overlay.ContourStrokeDrawable
import app.sticker.overlay.OverlaySavedState
import sticker.touch.TouchEventHandler

/**
 * 可擦除贴纸的视图类。继承自IStickImageView，实现了TouchEventHandler接口。
 * 主要功能包括处理触摸事件、设置和更新位图、管理擦除操作等。
 * 
 * @param context 上下文对象，由系统传入
 */
class StickEraseView(context: Context) : IStickImageView(context), TouchEventHandler {

    /**
     * 内部的可擦除图像视图。
     */
    private var eraseView: ErasableImageView? = null

    /** The view that draws this image's erase strokes (null before the content is made). */
    val drawPathListener: ErasableImageView? get() = eraseView

    /**
     * 是否启用触摸事件处理。
     * 如果为false，则handleTouch方法会直接返回false，不处理触摸事件。
     */
    var touchEnabled = false

    /** How the sticker is activated on focus; set by AddImageManager.setupStickerView. */
    var focusActivateType = 0

    /** The composite canvas's largest side in pixels, set when the composite size changes. */
    var maxPixelSize = 0f

    /**
     * 持有轮廓线绘制逻辑的帧，并存储当前贴纸的图像数据。
     */
    private var dataHolder: ContourStrokeDrawable? = null

    /**
     * Read through dataHolder on every access, so it always follows whatever imageData the frame
     * currently holds.
     */
    private val imgImageData: IMGImageData? get() = dataHolder?.imageData

    /**
     * Only read, never reassigned in this class; the overrides below pass it to the base class and
     * to applyScale's IMGStickerView.minEdge checks.
     */
    private var minSuggestedHeight = 1

    private var minSuggestedWidth = 1

    override fun getSuggestedMinimumHeight(): Int = minSuggestedHeight

    override fun getSuggestedMinimumWidth(): Int = minSuggestedWidth

    override fun onStickerChanged(stickerView: IMGStickerView) {
        mStickerHelper.bindSticker(this)
    }

    override fun initView(context: Context) {
        super.initView(context)
        // 隐藏右侧中间控制点
        rightSideCenterView.visibility = View.GONE
    }

    /**
     * Returns true only when a scale was applied. It rejects non-positive factors and clamps each
     * axis to ImagingConfig.maxScale when that is positive. It skips unchanged, too large or too
     * small results. Example: maxScale 3 and a request of (4, 2) become (3, 2); a measured width
     * of 200 then gives a scaled width of 600, which must stay below ImagingConfig.maxStickerSize.
     */
    override fun applyScale(scaleX: Float, scaleY: Float): Boolean {
        if (scaleX <= 0 || scaleY <= 0) {
            return false
        }

        // 限制最大缩放倍数
        val maxScale = ImagingConfig.maxScale
        val (newScaleX, newScaleY) = if (maxScale > 0f) {
            Pair(
                minOf(maxScale, scaleX),
                minOf(maxScale, scaleY)
            )
        } else {
            Pair(scaleX, scaleY)
        }

        // 如果缩放倍率没有变化，不执行缩放
        if (mScaleX == newScaleX && mScaleY == newScaleY) {
            return false
        }

        // 计算缩放后的实际尺寸
        val scaledWidth = measuredWidth * newScaleX
        val scaledHeight = measuredHeight * newScaleY

        // 检查最大尺寸限制
        if (scaledWidth >= ImagingConfig.maxStickerSize
            || scaledHeight >= ImagingConfig.maxStickerSize
        ) {
            return false
        }

        // 检查最小尺寸限制
        val rect = computeScaledRect(newScaleX, newScaleY)
        val minWidth = IMGStickerView.minEdge(EDGE_SCALE, getSuggestedMinimumWidth())
        val minHeight = IMGStickerView.minEdge(EDGE_SCALE, getSuggestedMinimumHeight())
        if (rect.width() <= minWidth || rect.height() <= minHeight) {
            return false
        }

        // 应用新的缩放
        scaleTo(newScaleX, newScaleY)
        return true
    }


    /**
     * Builds a copy sticker from a clone of this image data without its bitmap. It re-attaches the
     * newest bitmap and uses the full bitmap bounds when no visible rect was stored. It then
     * replays the erase path list so that the copy shows the same erasure.
     */
    override fun createView(context: Context): IStickImageView {
        val view = StickEraseView(context)

        // 复制图片数据
        imgImageData?.let { data ->
            val clonedData = data.cloneDataExcludeBitmap()
            // 优先使用最新的位图
            clonedData.currentBitmap = data.currentBitmap ?: bitmap
            // A fresh time-based viewId separates the copy's data from the source's;
            // getBeforeCopyViewId reads the source's id.
            clonedData.viewId = System.currentTimeMillis()
            view.dataHolder?.imageData = clonedData
            // 更新视图
            clonedData.currentBitmap?.let { newBitmap ->
                val visibleRect = clonedData.visibleRect ?: RectF(
                    0f, 0f,
                    newBitmap.width.toFloat(),
                    newBitmap.height.toFloat()
                )

                // 更新内容视图
                view.setBitmapWithRect(newBitmap, visibleRect)
            }

            // 复制擦除操作
            view.eraseView?.apply {
                applyDrawPaths(clonedData.eraseDrawPathList)
            }

            // 刷新擦除视图
            view.eraseView?.invalidate()
        }

        return view
    }

    /**
     * The visible rect always starts at the origin with the given size; Size(400, 300) gives (0,
     * 0, 400, 300). The bitmap field is replaced even without an erase view, but nothing else
     * changes then.
     */
    override fun resetBitmap(bitmap: Bitmap, rect: Size) {
        val resetRect = RectF(0f, 0f, rect.width.toFloat(), rect.height.toFloat())
        this.bitmap = bitmap
        eraseView?.let { embView ->
            setBitmapWithRect(bitmap, resetRect)

            // 检查是否需要更新布局参数
            val newWidth = resetRect.width().toInt()
            val newHeight = resetRect.height().toInt()

            val currentParams = embView.layoutParams
            // Layout params are replaced only for a non-empty size that differs from the current
            // one, so unchanged sizes cause no relayout; a 0 width or height keeps the old params.
            val needsUpdate = newWidth != 0 && newHeight != 0 &&
                    (currentParams.width != newWidth || currentParams.height != newHeight)

            if (needsUpdate) {
                embView.layoutParams = RelativeLayout.LayoutParams(newWidth, newHeight)
            }
        }
    }

    public fun setDrawPaths(paths: List<ErasePath>) {
        eraseView?.applyDrawPaths(paths)
    }

    /**
     * 设置图像和可见区域
     */
    override fun setBitmapWithRect(bitmap: Bitmap, visibleRect: RectF) {
        // Stored before updateBitmap, which stores it again only when image data exists.
        this@StickEraseView.bitmap = bitmap
        updateBitmap(bitmap, visibleRect)
    }

    /**
     * 更新视图的位图和可见区域。
     *
     * @param bitmap 新的位图
     * @param visibleRect 新的可见区域
     */
    fun updateBitmap(bitmap: Bitmap, visibleRect: RectF) {
        eraseView?.setImageBitmap(bitmap)
        dataHolder?.let {
            // Returns from the whole method when the holder has no image data; by then the erase
            // view has already received the bitmap.
            val bitmapData = imgImageData ?: return
            // 更新BitmapData
            bitmapData.currentBitmap = bitmap
            this.bitmap = bitmap
            imgImageData?.currentBitmap = bitmap
            bitmapData.visibleRect = visibleRect

            // Asks the contour frame to redraw with the updated bitmap and rect.
            dataHolder?.invalidateSelf()
        }
    }

    /**
     * 设置擦除器的硬度。
     * 此方法用于调整擦除笔刷的硬度，以影响擦除效果的边缘清晰度。
     *
     * @param width 用于换算笔刷半径的系数。
     * @param hardness 擦除笔刷的硬度，范围从 0 到 100。
     */
    public fun setEraserHardness(width: Float, hardness: Int) {
        // Hardness below 100 sets isUseHardNess. The core radius is half the brush stroke width
        // divided by width, reduced by hardness percent and floored at 0. Example: stroke width
        // 40, width 2 and hardness 30 give a base of 10 and a radius of 10 - 3 = 7; hardness 100
        // gives 0.
        imgImageData?.apply {
            this.isUseHardNess = hardness < 100
        }
        eraseView?.apply {
            val baseValue = brushPaint.strokeWidth / 2 / width
            val computedResult = max(baseValue - (baseValue * hardness / 100), 0f)
            hardnessLevel = hardness
            hardRadius = computedResult
            // 更新渐变中心点半径和比例
            gradientCenterRadius = hardRadius
            // The ratio divides the core radius by half of brushWidth, not by half of
            // brushPaint.strokeWidth used above.
            gradientCenterRatio = gradientCenterRadius / (brushWidth / 2f)
            erasePaint.style = Paint.Style.STROKE
            restorePaint.style = Paint.Style.STROKE
            cursorPaint.style = Paint.Style.STROKE
            updateBrush()
            postInvalidate()
            // postInvalidate only queues a redraw; when called on the UI thread, clearing
            // cachedBrush here still takes effect before that redraw.
            cachedBrush = null
        }
    }

    /**
     * 设置擦除操作的画笔路径列表。
     *
     * @param paths 要设置的擦除画笔路径列表。
     */
    fun setPaths(paths: List<ErasePath>) {
        eraseView?.applyDrawPaths(paths)
    }

    /**
     * 处理touch事件，即将事件传递给内部的画布视图，并注入坐标变换信息
     */
    override fun handleTouch(event: MotionEvent): Boolean {
        // Off by default; touchEnabled must be set before strokes can reach the erase view.
        if (!touchEnabled) {
            return false
        }

        val canvasView = eraseView ?: return false

        // A copy is transformed so that the caller's event keeps its sticker coordinates; the
        // finally block recycles the copy even if onTouchEvent throws.
        val newEvent = MotionEvent.obtain(event)
        // 将贴纸内部的坐标转换为画布视图的那边的坐标
        BitmapUtils.transformTouchEvent(this, canvasView, newEvent)

        return try {
            val result = canvasView.onTouchEvent(newEvent)
            result
        } finally {
            newEvent.recycle()
        }
    }

    /**
     * 使用当前可见区域更新位图。
     */
    override fun onBitmapReady(bitmap: Bitmap) {
        // With no stored visible rect an empty RectF is passed on.
        val visibleRect = imgImageData?.visibleRect ?: RectF()
        updateBitmap(bitmap, visibleRect)
    }

    /**
     * 设置擦除视图是否不可变
     */
    fun setImmutable(immutable: Boolean) {
        eraseView?.setImmutable(immutable)
    }

    /**
     * 设置擦除视图的透视模式
     */
    override fun setPerspective(isPerspective: Boolean) {
        eraseView?.setPerspectiveMode(isPerspective)
    }

    /**
     * 获取可见数据区域
     */
    fun getRectF(): RectF? {
        return dataHolder?.imageData?.visibleRect
    }

    /**
     * 获取或设置图像数据
     * 每次都返回dataHolder中数据的引用，确保获取到最新的数据
     */
    override var imgData: IMGImageData
        get() = dataHolder?.imageData ?: IMGImageData()
        set(value) {
            dataHolder?.imageData = value
        }

    override fun getIMGImageData(): IMGImageData? = imgImageData

    fun setEraseAlpha(alpha: Int) {
        eraseView?.setEraseAlpha(alpha)
    }

    /**
     * 获取当前位图。
     *
     * @return 当前位图，如果不存在则返回null
     */
    fun getImage(): Bitmap? {
        return bitmap
    }

    private var bitmap: Bitmap? = null

    /**
     * 设置擦除操作的回调接口。
     *
     * @param callback 要设置的回调接口实例。
     */
    fun setEraseCallback(callback: ErasableImageView.EraseCallback) {
        eraseView?.setEraseCallback(callback)
    }

    /**
     * 获取擦除操作的画笔路径列表。
     *
     * @return 擦除操作的画笔路径列表。
     */
    fun getAllEraserPaths(): List<ErasePath> {
        // toList returns a snapshot, so later strokes do not alter the returned list.
        return eraseView?.drawPathList?.toList() ?: emptyList()
    }

    /**
     * 清除所有擦除操作。
     */
    fun clearErase() {
        eraseView?.apply {
            // Clears the recorded entries, the in-progress path and the layer bitmap together, so
            // that the drawing, its history and hasErased agree.
            allEntries.clear()
            currentPath.reset()
            layerBitmap?.eraseColor(Color.TRANSPARENT)
            hasErased = false
            invalidate()
        }
    }

    /**
     * 擦除位图。
     *
     * @param source 原始位图
     * @return 擦除后的位图，如果擦除视图不存在则返回null
     */
    fun eraseBitmap(source: Bitmap): Bitmap? {
        // Null only when no erase view exists; otherwise renderErased works on the given source,
        // not on the view's own bitmap.
        return eraseView?.renderErased(source)
    }

    /**
     * 获取测量宽度。
     *
     * @param parentWidthMeasureSpec 父布局传入的宽度测量规范。
     * @return 测量后的宽度。
     */
    override fun measureWidth(parentWidthMeasureSpec: Int): Int {
        // Without an erase view the parent size passes through as AT_MOST. Otherwise the child
        // spec comes from the erase view's layout width with no padding and is returned as
        // AT_MOST. A parent EXACTLY 1000 with width 300 gives AT_MOST 300; MATCH_PARENT or
        // WRAP_CONTENT give AT_MOST 1000.
        val eraseView = eraseView ?: return View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(parentWidthMeasureSpec),
            View.MeasureSpec.AT_MOST
        )
        val childWidthMeasureSpec: Int = ViewGroup.getChildMeasureSpec(
            parentWidthMeasureSpec,
            0,
            eraseView.layoutParams.width
        )
        return View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(childWidthMeasureSpec),
            View.MeasureSpec.AT_MOST
        )
    }

    /**
     * 获取测量高度
     *
     * @param parentHeightMeasureSpec 父布局传入的高度测量规范。
     * @return 测量后的高度。
     */
    override fun measureHeight(parentHeightMeasureSpec: Int): Int {
        // Same rule as measureWidth, applied to the erase view's layout height.
        val eraseView = eraseView ?: return View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(parentHeightMeasureSpec),
            View.MeasureSpec.AT_MOST
        )
        var childHeightMeasureSpec: Int = ViewGroup.getChildMeasureSpec(
            parentHeightMeasureSpec,
            0,
            eraseView.layoutParams.height
        )
        return View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(childHeightMeasureSpec),
            View.MeasureSpec.AT_MOST
        )
    }

    /**
     * 设置控制条是否隐藏
     */
    override fun setControlsHidden(hidden: Boolean) {
        // rightSideCenterView is not touched here; initView already made it GONE.
        rightBottomView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        rightBottomTouchView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        leftBottomView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        rightTopView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
        leftTopView.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 设置操作图标是否透明，透明时禁用部分控制点
     */
    override fun setOperationIconTransparent(isTransparent: Boolean) {
        val alpha = if (isTransparent) 0f else 1f
        rightBottomView.alpha = alpha
        rightBottomTouchView.alpha = alpha
        rightSideCenterView.alpha = alpha
        leftBottomView.alpha = alpha
        rightTopView.alpha = alpha
        leftTopView.alpha = alpha
        // Only the left-bottom, right-top, left-top and right-side-center controls are disabled;
        // the right-bottom pair stays enabled while fully transparent.
        leftBottomView.isEnabled = !isTransparent
        rightTopView.isEnabled = !isTransparent
        leftTopView.isEnabled = !isTransparent
        rightSideCenterView.isEnabled = !isTransparent
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        super.onRestoreInstanceState(state)
        if (state is OverlaySavedState) {
            // Leaves state unchanged beyond super's restore when the JSON does not parse to image
            // data.
            val data = IMGImageData.fromJsonString(state.imageDataJson.toString()) ?: return
            // The bitmap comes from this view's bitmap field, not from the saved JSON.
            data.currentBitmap = bitmap
            dataHolder?.imageData = data
            // 根据保存的数据恢复可见区域
            val rect = RectF()
            rect.left = data.visibleRectLeft
            rect.top = data.visibleRectTop
            rect.right = data.visibleRectWidth + rect.left
            rect.bottom = data.visibleRectHeight + rect.top
            data.visibleRect = rect
            setStable(data.isStable)
            realContentView?.let { contentView ->
                val layoutParams = contentView.layoutParams
                layoutParams.width = rect.width().toInt()
                layoutParams.height = rect.height().toInt()
                contentView.layoutParams = layoutParams
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // The cast requires the base class to return an OverlaySavedState and throws
        // ClassCastException otherwise.
        val savedState = super.onSaveInstanceState() as OverlaySavedState
        savedState.imageDataJson = imgImageData?.toJsonString()
        savedState.stickerType = 2
        val parentView = parent
        // 0 when the parent is not a ViewGroup; indexOfChild gives -1 if this view is not among
        // its children.
        savedState.indexInParent = if (parentView is ViewGroup) parentView.indexOfChild(this) else 0
        return savedState
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base class gets the event first; only an unconsumed event reaches handleTouch, and
        // never while mStableMode is 1.
        return super.onTouchEvent(event) || (if (mStableMode == 1) false else handleTouch(event))
    }

    /**
     * 创建内部的可擦除图像视图，并绑定轮廓帧
     */
    override fun createContentView(context: Context): View {
        // The only place where eraseView and dataHolder are assigned, so every eraseView?. and
        // dataHolder?. call before this runs is a no-op.
        val view = ErasableImageView(context)
        view.id = View.generateViewId()
        view.showBorder = false
        view.setFrame(ContourStrokeDrawable().also { dataHolder = it })
        eraseView = view
        return view
    }


    override val anchorScaleType: ImageView.ScaleType
        get() = ImageView.ScaleType.FIT_CENTER

    override val optionMode: Int
        get() = 0

    /**
     * False when no erase view exists.
     */
    override val isModified: Boolean
        get() = eraseView?.isModified ?: false

    /**
     * 设置比例类型
     */
    fun setScaleType(scaleType: ImageView.ScaleType) {
        eraseView?.scaleType = scaleType
    }

    override val imageView: ImageView?
        get() = eraseView

    override val isErasable: Boolean
        get() = true

    override val viewType: Int
        get() = 0

    override fun getBeforeCopyViewId(): Long {
        val data = imgImageData
        // Falls back to the current time when no data is held, so repeated calls then return
        // different ids.
        return data?.viewId ?: System.currentTimeMillis()
    }

    /**
     * 设置描边颜色。
     *
     * @param strokeColor 描边颜色，用于设置轮廓的颜色。
     */
    fun setStrokeColor(@ColorInt strokeColor: Int) {
        // 更新图像数据中的描边颜色
        imgImageData?.apply {
            this.strokeColor = strokeColor
        }
        // 触发画面更新
        eraseView?.invalidate()
    }

    /**
     * 擦除视图是否已就绪，没有擦除视图时视为就绪
     */
    override fun isReadyForEdit(): Boolean {
        return eraseView?.isReady ?: true
    }

    /**
     * 获取擦除后的位图，如果没有原图则返回null
     *
     * @return 擦除后的位图，如果没有原图则返回null
     */
    fun getEraserBitmap(): Bitmap? {
        // Null when either the erase view or its source bitmap is missing.
        val view = eraseView ?: return null
        val originalBitmap = view.sourceBitmap ?: return null
        return view.renderErased(originalBitmap)
    }

    /**
     * 获得erase区域Alpha和原图的Alpha融合图片，擦部分为透明，能够看到底部元素
     */
    fun getEraserBitmapWithAlpha(): Bitmap? {
        // Paints every ERASE entry, in order, into an ALPHA_8 mask at the erase view's size and
        // scales that mask to the source bitmap's size. It then draws the source with SRC_OUT over
        // the mask, so pixels under erase strokes turn transparent and the rest keep the source at
        // maskAlpha. The erase view needs a non-zero width and height, because Bitmap.createBitmap
        // rejects zero sizes.
        val sourceView = eraseView ?: return null
        val paths = sourceView.allEntries
        // 创建一个与目标区域一样大小的Alpha遮罩图
        val alphaMaskBitmap = Bitmap.createBitmap(
            sourceView.width,
            sourceView.height,
            Bitmap.Config.ALPHA_8
        )

        // 画笔
        try {
            // Any drawing error is printed, and the partly drawn mask is still used afterwards.
            val canvas = Canvas(alphaMaskBitmap)
            // 收集所有ERASE类型的操作，保持顺序
            val drawPaths = ArrayList<ErasePath>()
            paths.forEach { it ->
                if (it.optionType == OptionType.ERASE) {
                    drawPaths.add(it)
                }
            }

            for (drawOption in drawPaths) {
                // Each entry's paint takes its stored strokeWidth before drawing, so the mask
                // matches the width recorded for that stroke.
                drawOption.paint.strokeWidth = drawOption.strokeWidth
                canvas.drawPath(drawOption.path, drawOption.paint)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 获取原始编辑区域的位图
        val targetBitmap = sourceView.sourceBitmap ?: return null
        val bitmapWidth = targetBitmap.width
        val bitmapHeight = targetBitmap.height

        // 创建一个与原图同样大小的遮罩图，用于存放缩放后的alphaMaskBitmap
        val scaledMaskBitmap = Bitmap.createBitmap(
            bitmapWidth,
            bitmapHeight,
            alphaMaskBitmap.config ?: Bitmap.Config.ARGB_8888
        )

        // Example: a 500 x 400 view and a 1000 x 800 bitmap give a scale of 2 on both axes.
        val scaleX = bitmapWidth.toFloat() / alphaMaskBitmap.width.toFloat()
        val scaleY = bitmapHeight.toFloat() / alphaMaskBitmap.height.toFloat()

        // 创建一个矩阵，用于缩放alphaMaskBitmap
        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY)

        Canvas(scaledMaskBitmap).drawBitmap(alphaMaskBitmap, matrix, null)

        // 确保两个位图的尺寸匹配
        if (targetBitmap.width != scaledMaskBitmap.width || targetBitmap.height != scaledMaskBitmap.height) {
            return targetBitmap
        }

        // 创建一个新的空白位图，用于最终的融合结果
        val mergeBitmap = Bitmap.createBitmap(
            targetBitmap.width,
            targetBitmap.height,
            targetBitmap.config ?: Bitmap.Config.ARGB_8888
        )

        // 使用Canvas逐层叠加的方式处理融合效应
        val canvas = Canvas(mergeBitmap)
        val finalPaint = Paint()
        // The mask becomes the destination; SRC_OUT then keeps source pixels only where that
        // destination is transparent, multiplied by the paint alpha.
        canvas.drawBitmap(scaledMaskBitmap, 0f, 0f, finalPaint)
        finalPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        finalPaint.alpha = sourceView.maskAlpha // 使用sourceView的alpha值
        canvas.drawBitmap(targetBitmap, 0f, 0f, finalPaint)
        finalPaint.xfermode = null

        return mergeBitmap
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
