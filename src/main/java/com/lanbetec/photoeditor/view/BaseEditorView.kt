/*
 * An abstract FrameLayout that every editing tool extends, holding the views and state they share:
 * the sticker layer, the scalable photo view, optional previews for crop, filter, adjust, blur,
 * cut-out and retouch, the current bitmap and the crop state flows. Only getBitmap is abstract;
 * nearly every other member is an open hook that does nothing, returns false, zero, an empty value
 * or null, or reads a field, until a subclass overrides it. Photo changes go through showBitmap,
 * which setup, applySnapshot and updateCurrentBitmap all call, so currentBitmap stays the single
 * record of what is shown. Setup shows the input photo first and only then reports the initialized
 * state to the input's callback.
 */
package com.lanbetec.photoeditor.view

import com.lanbetec.photoeditor.EditorState
import editbase.EditState
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import me.selnotec.imaging.utils.BitmapUtils
import com.lib.subscaleview.SubsamplingScaleImageView
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photoeditor.AttachAction
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.EditAction
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.croprotateperspective.CropHistory
import com.lanbetec.photoeditor.croprotateperspective.CropState
import com.lanbetec.photoeditor.croprotateperspective.CropView
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import com.lanbetec.photoeditor.cutout.CutOutViewGroup
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView
import app.crop.CropResult
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import me.selnotec.imaging.view.IMGView
import me.selnotec.imaging.view.IMGViewLayout
import gallery.crop.AspectRatio
import gallery.crop.Size2

/**
 * 各个模块通用的view
 */
abstract class BaseEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PhotoEditorLifecycle {

    /**
     * Latest crop state as a StateFlow, so a new collector at once gets the current value,
     * starting from a default CropState.
     */
    internal val cropState: MutableStateFlow<CropState> = MutableStateFlow(CropState())
    /**
     * Crop history events with the library defaults of no replay and no extra buffer, so emit
     * suspends until collectors take the value, and an event emitted while nobody collects is not
     * kept for later ones.
     */
    internal val cropHistory: MutableSharedFlow<CropHistory> = MutableSharedFlow()
    /**
     * Radius converted from dp to pixels; at 0 dp the result is 0 on any screen density.
     */
    internal val backRadius = DimensionUtil.dp2px(context, 0f).toInt()

    /**
     * Created on first access; imgView, getIMGView and clearIMGView all read through it, so any of
     * them can create the layer.
     */
    val textStickerView: IMGViewLayout by lazy { IMGViewLayout(context) }  // 贴纸的view

    /**
     * Must be assigned before first use, since reading a lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: PartScaleAndMosaicView
    var cutOutViewGroup: CutOutViewGroup? = null  // 抠图的view
    internal var cropView: CropView? = null    // 裁剪视图
    var retouchViewGroup: BaseRetouchImageView? = null
    internal var lookupPreview: SubsamplingScaleImageView? = null  // 滤镜视图
    var textPreview: SubsamplingScaleImageView? = null
    var adjustPreview: DepthGPUImageView? = null  // 调节视图
    var blurEffectPreview: BlurEffectGPUImageView? = null // 模糊模块
    /**
     * Written here only by showBitmap; needsImageLoad and hasPhotoSource decide from whether it is
     * null.
     */
    var currentBitmap: Bitmap? = null // 当前图片
    /**
     * Null whenever there is no cut-out group.
     */
    val cutOutView: AutoCutOutView?
        get() = cutOutViewGroup?.cutOutView


    /** Called with true when the view enters compose mode and false when it leaves an edit mode. */
    var modeChange: ((Boolean) -> Unit)? = null

    /** The sticker layer drawn over the photo; touching it creates it if it does not exist yet. */
    val imgView: IMGView
        get() = textStickerView.imgView

    /**
     * Every photo change in this class passes through here, so an override should call super or
     * needsImageLoad and hasPhotoSource stop matching what is shown.
     */
    open fun showBitmap(bitmap: Bitmap?) {
        currentBitmap = bitmap
    }

    /** True until a photo has been shown. */
    open fun needsImageLoad(): Boolean = currentBitmap == null

    /**
     * Always the opposite of needsImageLoad while neither is overridden.
     */
    open fun hasPhotoSource(): Boolean = currentBitmap != null

    open fun isLoading(): Boolean = false

    open fun isBusy(): Boolean = false

    open fun resetView() {}

    open fun refreshView() {}

    open fun refreshState() {}

    open fun performAction(action: EditAction) {}

    /** Shows the tool's photo and tells its callback that editing is set up. */
    open fun setup(input: EditorState.Input) {
        // The photo is recorded before the callback runs, so code reacting to INITIALIZED already
        // sees currentBitmap set.
        showBitmap(input.mainBitmap)
        input.callback.onInitialized(EditState.INITIALIZED)
    }

    /** Shows the photo that a tool's applied edit produced; without one the current photo stays. */
    open fun applySnapshot(snapshot: EditAction.EditSnapshot) {
        // A snapshot whose bitmap is null leaves currentBitmap as it was.
        snapshot.bitmap?.let { showBitmap(it) }
    }

    open fun isAdjustMode(): Boolean = false

    /**
     * Follows isAdjustMode by default, so a subclass that overrides only isAdjustMode gets both
     * answers.
     */
    open fun isInAdjustMode(): Boolean = isAdjustMode()

    open fun isPreviewMode(): Boolean = false

    open fun enterAdjustMode() {}

    open fun exitAdjustMode() {}

    open fun exitEditMode() {}

    open fun getEditModePhotoBitmap(): Bitmap? = null

    open fun enterCutoutSingle() {}

    open fun enterCutoutMulti() {}

    open fun enterRetouchSingle() {}

    open fun enterRetouchMulti() {}

    open fun enterEnhanceSingle() {}

    open fun enterEnhanceMulti() {}

    open fun enterGraffitiSingle() {}

    open fun enterGraffitiMulti() {}

    open fun setPreviewVisible(visible: Boolean) {}

    open fun setToolbarVisible(visible: Boolean) {}

    open fun setMaxSteps(count: Int) {}

    open fun requestCurrentResult() {}

    open fun canUndo(): Boolean = false

    open fun canRedo(): Boolean = false

    open fun cancelEdit() {}

    open fun finish() {}

    /**
     * Returns the cropView field, which stays null until a subclass assigns it.
     */
    open fun getCropView(): CropView? = cropView

    open fun getGraffitiBitmap(withStickers: Boolean): Bitmap? = null

    open fun applyHslPreview(
        fromBitmap: Bitmap,
        toBitmap: Bitmap,
        properties: Map<DepthTypeOptions, FilterProperty>,
        depthType: DepthTypeOptions,
    ) {
    }


    open fun setEditable(interval: Boolean) {

    }

    /**
     * 添加view
     */
    open fun addChildView(view: AppCompatImageView?) {
        // FrameLayout stacks the new child above the ones already added, so later views draw on
        // top of earlier ones.
        addView(view)
    }

    /**
     * 移除view
     */
    open fun removeChildView(view: View?) {
        removeView(view)
    }

    /** Takes every sticker off the sticker layer (an empty restore of its saved state). */
    fun clearIMGView() = imgView.restoreHierarchyState(android.util.SparseArray())

    open fun clearSelection() {

    }

    open fun updateBitmap(key: Long, bitmap: Bitmap?) {
        if (BitmapUtils.isBitmapUsable(bitmap)) {

        }
    }

    /**
     * Null tells callers that no prepared data exists; the vip flag is ignored by default.
     */
    override fun prepareBitmap(vip: Boolean): Any? = null

    override fun setSourceBitmap(bitmap: Bitmap?) {
        // The body only runs for a bitmap that BitmapUtils reports as usable.
        if (BitmapUtils.isBitmapUsable(bitmap)) {
            bitmap!!.apply {

            }
        }
    }

    /**
     * Lifecycle hook from PhotoEditorLifecycle; suspending so a subclass can wait on work while
     * binding.
     */
    override suspend fun attach(bindingContext: AttachAction?) {

    }

    /**
     * Declared here rather than in the lifecycle interface, so only callers that know this class
     * can reach it.
     */
    open suspend fun detach(removeContext: DetachAction?) {

    }

    /**
     * Ignores the filter by default; stepHashCodeKey is the key that getFilterPropertyAt later
     * looks up.
     */
    override fun applyFilter(
        filter: FilterProperty,
        w: Int,
        isRefresh: Boolean,
        stepHashCodeKey: Int
    ) {
    }

    open fun updateFilterProperty(filterProperty: FilterProperty?) {

    }

    override fun getCurrentFilterProperty(): FilterProperty? {
        return null
    }

    /**
     * Null for every key by default, meaning no filter has been recorded for that step.
     */
    override fun getFilterPropertyAt(stepHashCodeKey: Int): FilterProperty? {
        return null
    }

    open fun cancel() {

    }

    open fun reset() {

    }

    open fun onIndexChanged(index: Int) {

    }

    open fun commit() {

    }

    /**
     * Null until a subclass that produces a result overrides it.
     */
    override fun getOutputBitmap(): Bitmap? {
        return null
    }

    open fun dismiss() {

    }

    open fun isReady() = false

    open fun isProcessing() = false

    open fun refresh() {

    }

    open fun onFinish() {

    }

    open fun getScrollDegree() = 0f

    open fun getIMGView(): IMGView = textStickerView.imgView

    open fun getContentView(): View? {
        return null
    }

    /**
     * The only member each subclass must supply.
     */
    abstract fun getBitmap(): Bitmap?

    open suspend fun applyDepthEffect(
        originBitmap: Bitmap?,
        inflaterBitmap: Bitmap?,
        filterMap: Map<DepthTypeOptions, FilterProperty?>?,
        currentMod: DepthTypeOptions?,
    ) {

    }

    open fun getChangedList(): List<String> {
        return emptyList()
    }

    open fun resetSkin() {

    }

    open fun isPropertyChanged(usingOpacity: FilterProperty, isRefresh: Boolean): Boolean {
        return false
    }

    /**
     * 0 is the default key when no step exists.
     */
    open fun getCurrentStepHashCodeKey(): Int {
        return 0
    }

    open fun getCurrentPhotoBitmap(): Bitmap? {
        return null
    }

    /**
     * An empty key by default.
     */
    open fun getCurrentBitmapKey(): String {
        return ""
    }

    open fun getBitmapVisibleFrame(): RectF? {
        return null
    }

    open fun getAdjustBitmapMatrix(): Matrix? {
        return null
    }

    open fun setLookupBitmap(lookupBitmap: Bitmap?) {
        val onLookupBitmap: (Bitmap) -> Unit = {}
        // Only a bitmap that BitmapUtils reports as usable reaches the handler.
        if (BitmapUtils.isBitmapUsable(lookupBitmap)) {
            onLookupBitmap(lookupBitmap!!)
        }
    }

    open fun setTransformH(degree: Float) {

    }

    open fun setTransformV(degree: Float) {

    }

    open fun getPerspectiveHorizontal(): Float = 0f
    open fun getPerspectiveVertical(): Float = 0f

    /**
     * Crop, rotate and flip results are all null by default, so callers must handle a missing
     * result.
     */
    open fun getCropResult(): CropResult? {
        return null
    }

    open fun getRotateResult(): CropResult? {
        return null
    }

    open fun getFlipResult(): CropResult? {
        return null
    }

    open fun setIsCrop(isCrop: Boolean) {

    }

    /**
     * Crop views start at the free ratio (AspectRatio.SIZE_0_0) unless overridden.
     */
    open fun getAspectRatio(): Size2 = AspectRatio.SIZE_0_0

    open fun setCropAspectRatio(aspectRatio: Size2) {

    }

    open fun setShowGrid(showGrid: Boolean) {

    }

    open fun setCropRectChangedListener(listener: (RectF) -> Unit) {

    }

    /**
     * 透视
     */
    open fun getPerspectiveHorizontalReal(): Float {
        return 0f
    }

    /**
     * Zero perspective on both axes by default, like the non-Real getters.
     */
    open fun getPerspectiveVerticalReal(): Float = 0f

    open fun setLocked(lock: Boolean) {

    }

    open fun setDegreeByScroll(degree: Float) {

    }

    /**
     * Rotation defaults to 0 degrees.
     */
    open fun getRotateDegree(): Float = 0f

    open fun release() {

    }

    open fun recycle() {

    }

    open fun getStateSnapshot(): Any? {
        return null
    }

    /**
     * True for the editor's photo; the compose tool's views answer false and filter the
     * selected sticker instead of the photo.
     */
    open fun isEditMode(): Boolean = true

    /** The lookup shown over the selected sticker, drawn at once without a step. */
    open fun drawFilter(property: FilterProperty?) {
    }

    /** Puts [property] on the selected sticker; false when there is none. */
    open fun updateFilter(property: FilterProperty, isPreview: Boolean): Boolean = false

    /**
     * Original-versus-edited toggles; a subclass decides what each one hides.
     */
    open fun showOriginal(show: Boolean) {
    }

    open fun showOriginalLayer(show: Boolean) {
    }

    open fun resetFilter() {
    }

    open fun commitFilter() {
    }

    /** The bitmap the lookup is applied to: the photo as shown. */
    open fun captureBitmap(): Bitmap? = getCurrentPhotoBitmap()

    /**
     * Goes through showBitmap, so currentBitmap and the load checks update together.
     */
    open fun updateCurrentBitmap(bitmap: Bitmap?) {
        showBitmap(bitmap)
    }


    companion object {
        /**
         * Flag value 0 kept on the class, so it can be read without an instance.
         */
        const val defaultFlag = 0
    }
}

