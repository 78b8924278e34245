/*
 * Runs the add-image tool: image stickers are placed over a photo held by a CompositeEditView,
 * edited (move, crop, cutout, eraser, filter, opacity) and at the end merged into the editor's own
 * step history. Most gesture events arrive through CompositeViewCallback and go to
 * postComposeChange. From there they are posted to a view and end in applyEditStep, which saves
 * the view hierarchy and records a step in stepHistory. Undo and redo move that history's index,
 * restore the saved hierarchy and reload or re-render the sticker bitmaps. Per-sticker GPU filter
 * state lives in stickerList, keyed by view id, and is rendered by the GLAttachHandler. initialize
 * sets the two photo bitmaps that cropping, visibility and applyEdits read, while applyEdits or
 * cancel end the session, clearing the list, resetting the editor and setting
 * ImagingConfig.maxScale back to 0.
 */
package com.lanbetec.addimage

import layers.LayerStore
import me.selnotec.imaging.view.image.IStickImageView
import com.lanbetec.photo.component.edit.composite.view.getCurrentFocusSticker
import com.lanbetec.photo.component.edit.composite.view.setAutoToCenterMode
import com.lanbetec.photo.component.edit.composite.view.setDoubleTapBehavior
import com.lanbetec.photo.component.edit.composite.view.setOutsideTouchHandle
import com.lanbetec.photo.component.edit.composite.view.autoToCenter
import com.lanbetec.photo.component.edit.composite.view.getComposeImageStickerCount
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray
import base.BaseEditManager
import com.selvovan.util.AdUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.ThreadUtils
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.EditStep
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.addimage.step.StepRenderer
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.EditorListener
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import com.lanbetec.photoeditor.gl.GLAttachHandler
import com.lanbetec.photoeditor.step.ComposeOperation
import com.lanbetec.photoeditor.step.EditStepManager
import crop.BitmapCropper
import android.content.Intent
import app.crop.CropFilter
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import erase.EraseStickerItem
import gallery.photogallery.pictures.vault.album.R
import glcontrol.GLController
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.isBitmapValid
import java.io.FileOutputStream
import ia.ActionState
import ia.DismissState
import me.selnotec.imaging.core.IMGText
import sticker.touch.ImageItem
import me.selnotec.imaging.view.IMGStickerView
import pp.CompositeCallback
import pp.CompositeRemoveCallback
import yp.Sticker
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.Gravity
import com.lanbetec.addimage.Canceller
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.photo.component.edit.composite.view.CompositeAttachHelper
import com.lanbetec.photoeditor.step.EditType
import glsticker.StickerState
import imagesticker.ImageSticker
import me.selnotec.imaging.core.IMGImageData
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanbetec.addimage.step.CompositeStepData
import com.lanbetec.addimage.step.FlagStepData
import com.lanbetec.addimage.step.ImageStepData
import com.lanbetec.addimage.step.ListStepData
import com.lanbetec.addimage.step.ReferenceStepData
import com.lanbetec.addimage.step.StepRequest
import com.lanbetec.addimage.step.ValueHolder
import com.lanbetec.photoeditor.EditEvent
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.EditStepCallback
import com.lanbetec.photoeditor.util.Utils
import crop.CropData
import cropstep.StepImageData
import java.lang.ref.SoftReference
import me.selnotec.imaging.utils.isUsable
import android.widget.FrameLayout
import com.lanbetec.photoeditor.EditAction.EditSnapshot
import com.lanbetec.photoeditor.util.FilterPropertyFactory
import ia.ActionEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import me.selnotec.imaging.ImagingConfig
import app.sticker.overlay.OverlaySavedState
import app.resource.AddImageHolder
import me.selnotec.imaging.view.image.erase.OptionType
import zp.DrawPath
import zp.DrawPathListener
import me.selnotec.imaging.view.image.erase.StickEraseView
import android.view.View
import android.widget.ImageView
import com.lanbetec.photo.component.edit.composite.view.CompositeGestureListener
import kotlinx.coroutines.flow.MutableSharedFlow
import anchor.AnchorOwner
import erasesticker.EraserStickerView
import imagesticker.IMGDataView
import java.io.File
import com.lanbetec.photoeditor.FilterListener
import com.lanbetec.photoeditor.util.StickUtil
import holder.StickerList
import app.dispatch9.ActionRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import me.selnotec.imaging.utils.isValidBitmap
import me.selnotec.imaging.view.image.erase.EraseDrawPath
import com.lanbetec.photoeditor.EditCallback
import com.lanbetec.photoeditor.EditorState
import editbase.EditState
import editbase.EditorParams

/**
 * Holds the add-image session state. editStepManager is the editor's history: applyEdits appends a
 * ComposeOperation to it, and the filter and erase lookups read its current step.
 * bitmapCacheManager caches sticker bitmaps under step keys (getStickerKey) and under image paths.
 */
class AddImageManager(
    val context: Context,
    private val editStepManager: EditStepManager,
    val bitmapCacheManager: BitmapCache,
) : BaseEditManager(), AddImageListener, EditorListener, EditStepCallback, FilterListener {

    /**
     * Emits ActionState when a copy hits the sticker limit (loading off, toast on), and
     * ActionEvent(true, false) when applyEdits or detachAddImageAction finish.
     */
    private val actionFlow = AdUtil.createSharedFlow(7)

    /**
     * Emits DismissState when a sticker is removed or shown.
     */
    @JvmField
    val bitmapFlow = AdUtil.createSharedFlow(7)

    @JvmField
    val eventFlow = AdUtil.createSharedFlow(7)

    @JvmField
    val eventFlow2 = AdUtil.createSharedFlow(7)

    /**
     * Emits the sticker or erase item whose bitmap or StickerState was just replaced; emitSticker,
     * loadComposeBitmap and updateStickerAnchorOwner send to it.
     */
    @JvmField
    val anchorFlow = AdUtil.createSharedFlow(7)
    /**
     * Holds the flip job started by onRightTopClick; currentJob reads and writes this same field.
     */
    var job: Job? = null

    /**
     * Emits true when a scale or zoom ends while the opacity or adjust tool is open, in place of
     * recording a move/scale step.
     */
    @JvmField
    val alignFlow = AdUtil.createSharedFlow(7)
    /**
     * Guards startCompositeMode so that the shared CompositeViewCallback is added to
     * compositeCallbacks once per manager.
     */
    private var callbackRegistered = false
    /**
     * Mutable ARGB_8888 copy of the photo, made in initialize. It is shown when
     * updateImageVisibility is mixed, and it is handed back by applyEdits when no sticker changed
     * and by detachAddImageAction.
     */
    private var baseBitmap: Bitmap? = null
    /**
     * The photo of the editor's current step, set in initialize. It is the crop source
     * (getSourceBitmap) and what renderResultBitmap shows under the stickers.
     */
    private var cachedBitmap: Bitmap? = null
    var editState: Int = 0

    /**
     * The session's own step list; its index marks the current step and undo and redo move it. The
     * backward searches below stop at 1, so step 0 is left out of them.
     */
    internal val stepHistory = StepFactory()
    private var currentImagePath: String = ""

    private var bitmapCropper: Canceller? = null

    private val composeBitmapCache by lazy(LazyThreadSafetyMode.NONE) { BitmapCache(context, 20, false) }
    /**
     * The tool now open on the added images. applyEditStep sets it back to NONE after each
     * recorded step, and onScaleEnd, postComposeChange and showComparedImage choose their path by
     * it.
     */
    internal var composeEditType = ComposeEditType.NONE

    // 记录滤镜信息
    private val filterProperties = HashMap<Int, FilterProperty>()
    /**
     * Side, in pixels, of the square box that a new image is scaled into; it is also the fallback
     * size when no sticker or rect is known.
     */
    internal val stickerSize =
        CompatUtil.getDimensionPixelSize(R.dimen.dp_140)

    /**
     * Built on first read from the editor's view (createEditView); every compositeEditView alias
     * below returns this one instance.
     */
    private val composeEditView by lazy(LazyThreadSafetyMode.NONE) {
        createEditView() as CompositeEditView
    }

    /**
     * Lazily made callbacks; compositeViewRemoveCallback and compositeViewCallback delegate to
     * these same instances.
     */
    private val removeCallback = lazy { RemoveCallback(this) }
    val callbackLazy = lazy { CompositeViewCallback(this) }
    private val compositeViewRemoveCallback by removeCallback
    /**
     * GL controller over the editor view's image view, built on the first read of glController.
     */
    private val mGLController by lazy(LazyThreadSafetyMode.NONE) {
        GLController((createEditView() as CompositeEditView).getIMGView())
    }

    /**
     * Renders StickerStates with their filters. It shares stickerView and stickerList with this
     * manager and launches its work into the editor's lifecycle scope.
     */
    private val mGLHandler by lazy(LazyThreadSafetyMode.NONE) {
        GLAttachHandler(
            context,
            stickerView,
            stickerList,
            ImageMemoryCache(48, 4),
            getLifecycleScope()
        )
    }

    private val compositeViewCallback by callbackLazy
    /**
     * Dispatcher for the PNG writes of saveStickerBitmapToFile.
     */
    private val imageDispatcher = ThreadUtils.newThreadPool(5).asCoroutineDispatcher()

    /**
     * The screen width in pixels; saveFlipBitmap hands it to decodeScaledBitmap when it reloads an
     * image from its path.
     */
    internal val layerCount = MobileUtils.getScreenWidth(context)

    /**
     * Hierarchy state handed to photoEditor.applyCachedSteps when the session ends without a new
     * step, and by detachAddImageAction.
     */
    private var viewStates = SparseArray<Parcelable>()

    val imageEditor: CompositeEditView get() = composeEditView

    fun imageEditor(): CompositeEditView = composeEditView

    val stepManager: EditStepManager get() = editStepManager

    val bitmapCache: BitmapCache get() = bitmapCacheManager

    var currentIndex = 0
    val glController get() = mGLController

    /**
     * A null value is stored as an empty array; the sparseArray setter below stores its value as
     * given.
     */
    var savedHierarchyState: SparseArray<Parcelable>?
        get() = viewStates
        set(value) { viewStates = value ?: SparseArray() }

    var sparseArray: SparseArray<Parcelable>
        get() = viewStates
        set(value) { viewStates = value }

    val editHistory: EditStepManager get() = editStepManager

    /** The tag of the add-image panel session that drives this tool. */
    var sessionTag: String = ""

    /** Refreshes what undo and redo can do after the panel recorded or dropped steps. */
    fun updateState() = stepHistory.onStepChanged()

    /** The photo under the added images, as last set up or restored. */
    fun getSourceBitmap(): Bitmap? = cachedBitmap

    val stickerFlow = AdUtil.createSharedFlow(7)

    /** Set by the add-image panel: hides the photo the sticker layer draws (its stickers stay). */
    var hideCallback: (() -> Unit)? = null

    var selectedPosition: Int = 0
    private val updateFlow = AdUtil.createSharedFlow(7)

    /**
     * Raised by each showComparedImage call. generateBitmapByProperty shows its result only while
     * its token still equals this value, so a slow render cannot overwrite a newer compare.
     */
    private var compareToken: Int = 0
    var currentJob: Job?
        get() = job
        set(value) { job = value }

    /**
     * Read by handleOnZoomViewInEdit to choose between a realign and a move/scale step.
     */
    var preComposeEditType: ComposeEditType? = null

    /**
     * The same GLAttachHandler as mGLHandler, reached through a second lazy.
     */
    val gpuAttachHandler by lazy {
        mGLHandler
    }
    val stepFactory: StepFactory get() = stepHistory

    val imageCache: BitmapCache get() = bitmapCacheManager

    val stickerView: CompositeEditView get() = composeEditView

    /**
     * One StickerState per added image, keyed by the sticker view's Int id. Each state holds the
     * image's bitmap and filter state; the list is cleared or reset when the session ends.
     */
    @Suppress("UNCHECKED_CAST")
    val stickerList: StickerList<StickerState> by lazy {
        ActionRunner(this, 12).invoke() as StickerList<StickerState>
    }
    val imgCache: BitmapCache get() = bitmapCacheManager

    var editType: ComposeEditType
        get() = composeEditType
        set(value) { composeEditType = value }

    private val stepFlow = AdUtil.createSharedFlow(7)

    private val stickerBitmapFlow = lazy { AdUtil.createSharedFlow(7) }

    val defaultSize: Int get() = stickerSize

    companion object {
        /**
         * Exact, case-sensitive match against five filter names; any other name gives false.
         */
        @JvmStatic
        fun isSpecialFilter(name: String): Boolean {
            return name == "Contrast" || name == "BW2" || name == "Film" || name == "Sun" || name == "Time"
        }

        /**
         * Adds the step's hash code to the sticker's view id and turns the sum into text, e.g.
         * hash 1000 and view id 5 give "1005". applyEditStep and getBitmapByStep use it as the
         * cache key for a sticker's bitmap at a step.
         */
        fun stepKey(step: EditStep, sticker: Sticker): String {
            val viewId = sticker.imgData.viewId
            return (step.hashCode() + viewId).toString()
        }

    }

    /**
     * Wired to the image view's removeCallback in initialize; clearing the stickers only needs a
     * redraw here.
     */
    class RemoveCallback(private val manager: AddImageManager) : CompositeRemoveCallback {
        override fun onClear() {
            manager.apply {
                imageEditor.imgView.invalidate()
            }
        }
    }

    /**
     * Receives sticker and gesture events from the edit view and passes them into the manager,
     * launching suspend work through runInContinueScope. startCompositeMode registers one
     * instance, and addNewSticker sets one on the image view if none is set.
     */
    class CompositeViewCallback(private val manager: AddImageManager) : CompositeCallback {
        override fun onEditStart() {

        }

        override fun onEditEnd() {

        }

        override fun onStickerSelected(sticker: ImageItem) {
        }

        override fun onStickerDeselected(sticker: ImageItem) {
        }

        override fun onMove(dx: Float, dy: Float) {
        }

        override fun onPreviewStart() {
        }

        /**
         * Records a delete step for the removed sticker or, when it is not a Sticker, for the
         * sticker postComposeChange falls back to. The return value tells the view whether no
         * image sticker remains.
         */
        override fun onRemove(sticker: Any?): Boolean {
            manager.bitmapCropper?.reset()
            if (sticker != null && sticker is Sticker) {
                manager.postComposeChange(ComposeEditType.COMPOSE_DELETE, sticker)
            } else {
                manager.postComposeChange(ComposeEditType.COMPOSE_DELETE)
            }
            manager.runInContinueScope {
                manager.bitmapFlow.emit(DismissState(true, true))
            }
            // The count is read now, while the delete step itself runs later from the block that
            // postComposeChange posts.
            val emptyState = manager.stickerView.composeImageStickerCount == 0
            if (emptyState) {
                manager.stickerView.getIMGView().clearStickerFocus()
            }
            return emptyState
        }

        override fun onScaleEnd() {
            // Opacity and adjust modes only request a realign; other modes cancel the crop in
            // progress and post a move/scale change.
            if (manager.composeEditType == ComposeEditType.COMPOSE_OPACITY || manager.composeEditType == ComposeEditType.COMPOSE_ADJUST) {
                manager.runInContinueScope {
                    manager.alignFlow.emit(true)
                }
            } else {
                manager.bitmapCropper?.cancel()
                manager.postComposeChange(ComposeEditType.COMPOSE_MOVE_SCALE)
            }
        }

        /**
         * The cropper is committed inside the launched block; a second launch then runs
         * saveFlipClick, and its job is kept in job.
         */
        override fun onRightTopClick() {
            manager.runInContinueScope {
                manager.bitmapCropper?.commit()
                manager.job = manager.runInContinueScope { manager.saveFlipClick() }
            }
        }

        override fun onCopySuccess(stickerId: Long, sticker: IMGStickerView?) {
            manager.runInContinueScope { manager.onCopySuccess(stickerId, sticker) }
        }

        override fun onCopyToLimit() {
            manager.runInContinueScope {
                manager.actionFlow.emit(ActionState(isLoading = false, isToast = true))
            }
        }

        override fun onDismissAll() {
            manager.runInContinueScope { manager.dismissAll() }
        }

        override fun onContentTap(text: IMGText, stickerView: IMGStickerView) {
            manager.runInContinueScope { manager.sendSelectState() }
        }

        /**
         * Tells listeners which sticker is shown and which one was last left (0 when none), and
         * whether the order changed.
         */
        override fun onShowing(sticker: IMGStickerView, indexChanged: Boolean) {
            manager.runInContinueScope {
                val stickerId = manager.stickerView.latestNonFocusSticker?.id ?: 0
                manager.bitmapFlow.emit(DismissState(sticker.id, stickerId, true, indexChanged))
                // Records a new step only for draw type 1 when an image sticker changed its order
                if (manager.imageEditor.imgView.drawType == 1) {
                    if (indexChanged && sticker is Sticker) {
                        // The current layout is saved here and given to addStep, so the editor
                        // step holds the new order.
                        val containerState = SparseArray<Parcelable>().apply {
                            manager.imageEditor.imgView.saveHierarchyState(this)
                        }
                        // A null snapshot records no step.
                        manager.snapshotCurrent()?.let { manager.addStep(it, containerState) }
                    }
                }
            }
        }
    }

    /**
     * Returns at once for a null item. With a bitmap, it makes sure a StickerState exists for the
     * item and puts it back; an existing state keeps its old bitmap. The item is emitted on
     * anchorFlow whether or not a bitmap came.
     */
    suspend fun emitSticker(eraseStickerItem: EraseStickerItem?, bitmap: Bitmap?) {
        if (eraseStickerItem == null) return
        val newState = if (bitmap != null) {
            getOrCreateStickerState(eraseStickerItem.id, bitmap)
        } else {
            null
        }
        newState?.let {
            stickerList.put(eraseStickerItem.id, it)
        }
        anchorFlow.emit(eraseStickerItem)
    }

    /**
     * Applies the focused erase item's paths to the photo from getSourceBitmap, crops the result
     * and makes it the sticker's bitmap, its StickerState's bitmap and a dirty GL render. It
     * returns with nothing changed when there is no photo, when the focus is not an
     * EraseStickerItem, or when either call gives null.
     */
    suspend fun handleCropBack(cropper: BitmapCropper) {
        val srcBitmap = getSourceBitmap() ?: return
        val focusItem = stickerView.currentFocusSticker as? EraseStickerItem
        val cropped = focusItem?.eraseBitmap(srcBitmap)?.let { cropper.crop(it) } ?: return
        val focusSticker = stickerView.currentFocusSticker
        focusSticker?.imgData?.currentBitmap = cropped
        (focusSticker as? EraseStickerItem)?.onBitmapReady(cropped)
        // The view redraw must run on the main thread; immediate runs it at once when already
        // there.
        withContext(Dispatchers.Main.immediate) {
            stickerView.invalidate()
        }
        val state = updateStickerAnchorOwner(null, cropped, true)
        if (state != null) {
            state.setDirty(true)
            glAttachHandler().attachView(state, false, false)
        }
    }

    /**
     * For each Long view id, the newest step from the current index down to 1 that touches the
     * sticker gives its bitmap; with no such step, the bitmap is loaded from the sticker's path.
     * For example, at index 4 with the id in steps 1 and 3, step 3 is used. Non-Long keys and ids
     * with no sticker on the canvas are skipped.
     */
    suspend fun loadComposeBitmap(list: List<*>) {
        for (key in list) {
            if (key !is Long) continue
            val sticker = findSticker(key)
            // 查找最近一次包含该 view 的步骤
            var step: EditStep? = null
            for (index in stepHistory.currentIndex downTo 1) {
                if (stepHistory.steps[index].viewIds().contains(key)) {
                    step = stepHistory.steps[index]
                    break
                }
            }
            if (sticker != null) {
                handleUpdateStickerBitmap(step, sticker)
                anchorFlow.emit(sticker)
            }
        }
    }

    /**
     * Writes a sticker's current bitmap to a new PNG only when the newest step touching it, not
     * counting move/scale steps, is a step that is not of a new-bitmap type. A new-bitmap step, or
     * no touching step, leaves its path as it is. For example, with move/scale as the newest
     * touching step and an eraser step before it, the eraser step decides, and the bitmap is
     * written unless that type is a new-bitmap one.
     */
    suspend fun saveStickerBitmapToFile(operation: ComposeOperation) {
        for (data in operation.imageDataList) {
            val viewId = data.viewId
            val item = findSticker(viewId) as? EraseStickerItem ?: continue
            val path = createImagePath()
            val currentBitmap = data.currentBitmap ?: continue
            // 最近的相关步骤既不是新图类型也不是移动缩放时才需要保存
            var needSave = false
            for (index in stepHistory.currentIndex downTo 1) {
                val step = stepHistory.steps[index]
                if (!step.viewIds().contains(viewId)) continue
                // A new-bitmap step already left the image at its path, so the search stops
                // without saving.
                if (step.type.isNewBitmapType()) break
                if (step.type != ComposeEditType.COMPOSE_MOVE_SCALE) {
                    needSave = true
                    break
                }
            }
            if (needSave) {
                withContext(imageDispatcher) {
                    FileOutputStream(path).use {
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                }
                // Both the committed operation's data and the live sticker get the new path, so
                // later steps and the editor read the saved file.
                data.currentImagePath = path
                data.currentImagePathForStep = path
                item.imgData.currentImagePathForStep = path
                item.imgData.currentImagePath = path
            }
        }
        // The session history is reset only after the search above has used it.
        stepHistory.reset()
    }

    /**
     * Re-renders each erase item as it stands at step and swaps its StickerState for a copy with
     * that bitmap. Ids without an erase item, a state or a valid render are skipped.
     */
    suspend fun updateAnchorOwnerSrcBitmap(step: EditStep, ids: List<Long>) {
        for (id in ids) {
            val item = findSticker(id) as? EraseStickerItem ?: continue
            val bitmap = StepRenderer.renderStep(item, step, stepHistory)
            if (isBitmapValid(bitmap)) {
                val state = stickerList.get(item.id)
                if (state != null) {
                    stickerList.put(item.id, state.copyWithBitmap(item.id, bitmap!!, true))
                }
            }
        }
    }

    /**
     * Sets, for each Long id with an erase item and a state, the filter the history says it should
     * have. The editor's current compose operation gives the base (a default FilterProperty when
     * it has none), and a session step's property overrides it. The alpha comes from imgAlpha,
     * e.g. 204 / 255 = 0.8.
     */
    fun applyFilterProperties(list: List<*>) {
        for (key in list) {
            if (key !is Long) continue
            val item = findSticker(key) as? EraseStickerItem ?: continue
            val state = stickerList.get(item.id) ?: continue
            var property = editStepManager.currentStep().composeOperation?.filterProperties
                ?.get(item.imgData.viewId) ?: FilterProperty()
            stepHistory.findFilterProperty(item.imgData.viewId)?.let { property = it }
            property.alpha = item.imgData.imgAlpha.toFloat() / 255
            // Sets the property on the image's filter session, which marks it for rendering.
            state.hasProperty(property)
        }
    }

    /**
     * Returns the sticker's bitmap at step. A valid cached bitmap is used when there is one;
     * otherwise the step is rendered over the bitmap loaded from the sticker's path. When that
     * load fails, the cached value is returned as found, which may be null or invalid.
     */
    private suspend fun getBitmapByStep(sticker: Sticker, step: EditStep, stepManager: StepFactory): Bitmap? {
        val stickerId = sticker.imgData.viewId
        val key = getStickerKey(step, sticker)
        val bitmap = imageCache.get(getStickerKey(step, sticker))

        // A valid cached bitmap is returned as is
        if (isBitmapValid(bitmap)) {
            return bitmap
        }
        val loadBitmap = loadStickerBitmap(sticker)
        if (!isBitmapValid(loadBitmap)) {
            return bitmap
        }
        return StepRenderer.renderStep(
            step = step,
            stepManager = stepManager,
            stickerId = stickerId,
            isReverse = false,
            baseBitmap = loadBitmap!!,
            context = sticker.context
        ).also {
            // Step types that ignore the cache are rendered again each time instead of stored.
            if (!step.type.ignoreCacheBitmap()) {
                imageCache.put(key, it)
            }
        }
    }

    /**
     * Records nothing unless the type is not NONE, the editor is in COMPOSE mode, and it is not a
     * move/scale while the opacity tool is open. The work is posted to a view, so the step is
     * recorded after this call returns and after the work already queued on that view.
     */
    fun postComposeChange(
        type: ComposeEditType,
        sticker: Sticker? = null,
        canceller: Canceller? = null,
        stickerIds: List<Long>? = null,
        selectedIds: ArrayList<Long>? = null,
        property: FilterProperty? = null,
        z: Boolean = false,
        params: ComposeParams? = null,
        onComplete: (() -> Unit)? = null
    ) {
        if (type != ComposeEditType.NONE && photoEditor().currentEditType == EditType.COMPOSE &&
            (type != ComposeEditType.COMPOSE_MOVE_SCALE || composeEditType != ComposeEditType.COMPOSE_OPACITY)
        ) {
            // Falls back to the focused sticker, then to the last edited one
            val target = sticker ?: compositeEditView().getCurrentFocusSticker()
                ?: compositeEditView().latestNonFocusSticker as? Sticker
            // With no sticker found, the change is dropped and onComplete is not called.
            if (target != null) {
                // A delete is posted on the edit view and passes no ids, property, params or
                // onComplete, so onComplete does not run for it.
                if (type == ComposeEditType.COMPOSE_DELETE) {
                    compositeEditView().post { applyComposeAction(type, target, canceller) }
                } else {
                    target.post {
                        applyComposeAction(
                            type, target, canceller, null, stickerIds, selectedIds, property, z,
                            params, onComplete
                        )
                    }
                }
            }
        }
    }

    /** A copy of an added image was made: records the copy step on it. */
    suspend fun onCopySuccess(stickerId: Long, sticker: IMGStickerView?) {
        (sticker as? Sticker)?.let { postComposeChange(ComposeEditType.COMPOSE_COPY, it) }
    }

    /** Every added image lost its focus: the frame goes and listeners hear that none is selected. */
    suspend fun dismissAll() {
        withContext(Dispatchers.Main) { stickerView.imgView.clearStickerFocus() }
        sendSelectState()
    }

    /** Finishes the edit in progress, then records the step of [type] for [sticker]. */
    private fun applyComposeAction(
        type: ComposeEditType,
        sticker: Sticker,
        canceller: Canceller?,
        stickers: List<Any>? = null,
        stickerIds: List<Long>? = null,
        selectedIds: List<Long>? = null,
        property: FilterProperty? = null,
        adjusted: Boolean = false,
        params: ComposeParams? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // The pending edit is committed before applyEditStep saves the hierarchy state.
        canceller?.commit()
        // selectedIds arrive as stickers, the list an effect step stores; params supplies the crop
        // data and the cutout for the steps that read them.
        applyEditStep(
            type, sticker, params?.cropData, stickers ?: selectedIds, stickerIds, property, adjusted,
            params?.originalCutout, onComplete
        )
    }

    /**
     * Runs snapshot on the IO dispatcher; applyEdits, addStepInPreview and onShowing pass its
     * result to addStep.
     */
    suspend fun snapshotCurrent(keepStickers: Boolean = true) = withContext(Dispatchers.IO) {
        snapshot(keepStickers)
    }

    /** Renders the photo with its added images over it, at the photo's size (on the main thread). */
    internal fun snapshotRenderBlock(): suspend () -> Bitmap? = {
        withContext(Dispatchers.Main) {
            // Gives null while the view has not been laid out.
            stickerView.takeIf { it.width > 0 && it.height > 0 }?.exportBitmap()
        }
    }

    /**
     * Decodes the file on IO and returns with nothing added when decoding fails. It then sizes and
     * places a new ImageSticker on the image view, records an add step, and stores the image's
     * path and bitmap on the focused sticker.
     */
    suspend fun addNewSticker(imgPath: String) {
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(imgPath)
        } ?: return
        // postComposeChange records only in COMPOSE mode, so the mode is set before the add step
        // is posted.
        photoEditor().setEditType(EditType.COMPOSE, null)
        // 0 places the sticker next to the existing ones, 1 centers the first sticker
        val mode = if (compositeEditView().getComposeImageStickerCount() >= 1) 0 else 1
        // Scaled to fit the stickerSize square.
        val size = BaseImageUtils.scaleSize(bitmap.width, bitmap.height, stickerSize, stickerSize, false)
        val view = compositeEditView()
        view.getIMGView().hasComposeSticker = true
        val imgView = view.getIMGView()
        val sticker = ImageSticker(view.context)
        // The corner buttons stand half outside the image on each side.
        val buttonSize = sticker.anchorViewWidth.toInt()
        // E.g. a 300 x 200 image with 40-pixel buttons gets a 340 x 240 frame, 20 pixels spare on
        // each side.
        val frameSize = Size(size.width + buttonSize, size.height + buttonSize)
        val bitmapFrame = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
        val stickerWidth = size.width
        val stickerHeight = size.height
        val container = view.imageGroup
        val centeredRect = Rect()
        val containerRect = Rect(0, 0, container.width, container.height)
        // First: the sticker's visible rect; second: the frame that holds it
        val pair: Pair<RectF, RectF> = when (mode) {
            // Looks for a free area inside the photo's visible frame (the whole container when it
            // has none) that avoids the existing stickers. When none is found, a default area is
            // used. In both cases the area is kept inside the container and the image is centred
            // in it.
            0 -> {
                val visibleFrame = container.contentImageView.bitmapVisibleFrame
                val contentRect = if (visibleFrame != null) {
                    Rect().also { visibleFrame.roundOut(it) }
                } else {
                    Rect(0, 0, container.width, container.height)
                }
                // Where the added images stand now, so the new one avoids them: they are on imgView (addSticker
                // below), a square centred on the container, and are taken to the container's coordinates.
                val positions = imgView.allStickers.map { RectF(it.x, it.y, it.x + it.width, it.y + it.height).apply { offset(imgView.left.toFloat(), imgView.top.toFloat()) } }
                val contentSize = Size(stickerWidth, stickerHeight)
                val frameRect = RectF(0f, 0f, frameSize.width.toFloat(), frameSize.height.toFloat())
                val freeArea = CompositeAttachHelper.findFreeArea(RectF(contentRect), positions, frameRect)
                if (!freeArea.isEmpty) {
                    CompositeAttachHelper.keepInside(containerRect, freeArea)
                    val placed = Rect()
                    val areaRect = Rect()
                    freeArea.roundOut(areaRect)
                    Gravity.apply(Gravity.CENTER, contentSize.width, contentSize.height, areaRect, placed)
                    Pair(RectF(placed), freeArea)
                } else {
                    val fallbackArea = CompositeAttachHelper.defaultArea(frameSize, contentRect)
                    CompositeAttachHelper.keepInside(containerRect, fallbackArea)
                    val placed = Rect()
                    val areaRect = Rect()
                    fallbackArea.roundOut(areaRect)
                    Gravity.apply(Gravity.CENTER, contentSize.width, contentSize.height, areaRect, placed)
                    Pair(RectF(placed), fallbackArea)
                }
            }
            // Centres image and frame in the container, e.g. a 300 x 200 image in a 1080 x 1440
            // container lands at (390, 620, 690, 820) and its 340 x 240 frame at (370, 600, 710,
            // 840).
            1 -> {
                Gravity.apply(Gravity.CENTER, stickerWidth, stickerHeight, containerRect, centeredRect)
                val visibleRect = RectF(centeredRect)
                val frameRect = Rect()
                Gravity.apply(Gravity.CENTER, frameSize.width, frameSize.height, containerRect, frameRect)
                Pair(visibleRect, RectF(frameRect))
            }
            else -> Pair(RectF(), RectF())
        }
        val data = IMGImageData()
        data.currentImagePath = imgPath
        data.currentImagePathForStep = imgPath
        data.originalImgPath = imgPath
        data.visibleRect = pair.first
        data.currentBitmap = bitmap
        val first = pair.first
        val second = pair.second
        val centered = mode == 1
        // A centered sticker gets zero offsets; a placed one is moved from the layer's centre, where
        // addSticker puts it, to its place in the area (the container's centre is the layer's).
        imgView.addSticker(sticker, first, if (centered) 0f else first.centerX() - containerRect.exactCenterX(), if (centered) 0f else first.centerY() - containerRect.exactCenterY())
        // The edit tag marks the sticker as this session's; detachAddImageAction removes the
        // children that carry it.
        sticker.tag = imgView.editTag
        sticker.imgData = data
        sticker.setBitmapWithRect(bitmap, bitmapFrame)
        sticker.requestLayout()
        if (imgView.compositeCallback == null) {
            imgView.compositeCallback = CompositeViewCallback(this)
        }
        setupStickerView(sticker, size)
        // When run on the main thread, as from runInContinueScope, the add step is posted and runs
        // after updateCurrentImage below has stored the path and bitmap.
        postComposeChange(ComposeEditType.COMPOSE_ADD)
        updateCurrentImage(bitmap, imgPath, true)
    }

    /**
     * Renders the state's bitmap with property; the result is shown only when index is still the
     * latest compare token.
     */
    suspend fun generateBitmapByProperty(
        property: FilterProperty,
        state: StickerState,
        index: Int,
        sticker: Sticker
    ) {
        val bitmap = glAttachHandler().generateBitmapWithFilter(property, state.bitmap)
        // Results of requests superseded by a newer one are dropped
        if (index == compareToken) {
            sticker.imageView?.setImageBitmap(bitmap)
            state.setPerspective(false)
        }
    }

    /**
     * True for the lookup, cutout, crop, eraser, adjust and opacity tools; isPickerShowing reports
     * this.
     */
    fun isSpecialComposeType(): Boolean {
        val type = composeEditType
        return type == ComposeEditType.COMPOSE_LOOKUP ||
                type == ComposeEditType.COMPOSE_CUTOUT ||
                type == ComposeEditType.COMPOSE_CROP ||
                type == ComposeEditType.COMPOSE_ERASER ||
                type == ComposeEditType.COMPOSE_ADJUST ||
                type == ComposeEditType.COMPOSE_OPACITY
    }

    //  Redo Operation
    fun redo() {
        launchEdit {
            val g2 = stepHistory

            if (g2.index < g2.steps.lastIndex) {
                g2.index++
            }
            g2.notifyStepChanged()

            val editStep: EditStep = g2.steps[g2.index]

            compositeEditView().getIMGView().restoreHierarchyState(editStep.hierarchyState)

            val list = editStep.stickerIds()
            // Delete and move/scale steps change no pixels, so their stickers keep their bitmaps.
            if (editStep.type != ComposeEditType.COMPOSE_DELETE && editStep.type != ComposeEditType.COMPOSE_MOVE_SCALE) {
                loadComposeBitmap(list)
            }
            if (editStep.hasStateChange()) {
                applyFilterProperties(list)
            }

            // These steps changed the image's pixels, so its StickerState is rendered again from
            // the step.
            if (editStep.type == ComposeEditType.COMPOSE_CROP || editStep.type == ComposeEditType.COMPOSE_REPLACE || editStep.type == ComposeEditType.COMPOSE_CUTOUT || editStep.type == ComposeEditType.COMPOSE_ERASER) {
                updateAnchorOwnerSrcBitmap(editStep, editStep.stickerIds())
            }
            compositeEditView().post { refreshEditState() }
            // With no sticker left, listeners are told that nothing is selected.
            if (compositeEditView().getComposeImageStickerCount() == 0) {
                launchEdit { sendSelectState() }
            }
        }
    }

    /**
     * Reports false to onResult when nothing is focused. Otherwise ReplaceStickerImage does the
     * replace and is told whether it is a cutout.
     */
    fun replaceStickerImage(
        editType: ComposeEditType,
        replacePath: String,
        z: Boolean,
        fromPader: Canceller?,
        onResult: ((Boolean) -> Unit)?
    ) {
        launchEdit {
            val currentImageView = compositeEditView().getCurrentFocusSticker()
            if (currentImageView == null) {
                onResult?.invoke(false)
            } else {
                // The new path is set before the step so the recorded step reads it.
                currentImageView.imgData.currentImagePathForStep = replacePath
                ReplaceStickerImage(editType, null, this, replacePath, { onResult?.invoke(it) }, editType == ComposeEditType.COMPOSE_CUTOUT).run()
            }
        }
    }

    /**
     * Shows the operation icons opaque and locks move, scale and rotate.
     */
    fun resetImageView() {
        setStickersTransparent(false)
        val imgView = compositeEditView().getIMGView()
        imgView.lockMove = true
        imgView.lockScale = true
        imgView.showOperation = true
        imgView.lockRotate = true
    }

    /**
     * Restores the layout saved in the session's current step; z also asks the image view for a
     * new layout.
     */
    fun restoreState(z: Boolean) {
        editView().getIMGView().restoreHierarchyState(stepHistory.currentStep().hierarchyState)
        if (z) {
            compositeEditView().getIMGView().requestLayout()
        }
        refreshEditState()
    }

    /** Redraws the added images over the photo after a step was applied or undone. */
    private fun refreshEditState() {
        compositeEditView().getIMGView().refresh()
    }

    /**
     * Move and rotate are locked whatever the argument; only the icons' visibility and
     * transparency follow it.
     */
    fun setStickersTransparent(canTransparent: Boolean) {
        //  If true, makes the operation icons of all stickers transparent
        compositeEditView().getIMGView().lockRotate = true
        compositeEditView().getIMGView().lockMove = true
        compositeEditView().getIMGView().showOperation = !canTransparent
        for (i in 0 until compositeEditView().getIMGView().childCount) {
            val child = compositeEditView().getIMGView().getChildAt(i)
            if (child is Sticker) {
                child.setOperationIconTransparent(canTransparent)
            }
        }
        compositeEditView().getIMGView().invalidate()
    }

    /**
     * Saves the image view's hierarchy and resets the erase data for replace and for
     * eraser-clearing types. It then records the step that fits the type's ordinal, caches the
     * sticker's bitmap under the new step's key, and runs doStep.
     */
    fun applyEditStep(
        type: ComposeEditType,
        sticker: Sticker,
        cropData: CropData? = null,
        stickers: List<Any>? = null,
        updatedStickers: List<Long>? = null,
        originalProperty: FilterProperty? = null,
        originalAdjusted: Boolean = false,
        originalCutout: CutoutResult? = null,
        doStep: (() -> Unit)? = null
    ){
        val spareArray: SparseArray<Parcelable> = SparseArray()
        // The hierarchy is captured before the resets below change the sticker's data.
        editor().imgView.saveHierarchyState(spareArray)
        when(type){
            // A replaced image starts fully opaque with no erase paths.
            ComposeEditType.COMPOSE_REPLACE -> {
                sticker.imgData.imgAlpha = 255
                sticker.imgData.eraseDrawPathList.clear()
                (sticker as EraseStickerItem).drawPathListener?.restorePaths(sticker.imgData.eraseDrawPathList)
            }
            else -> {
                if (type.needClearEraser()){
                    sticker.imgData.eraseDrawPathList.clear()
                    (sticker as EraseStickerItem).clearErase()
                }
            }
        }
        // Branch keys are ComposeEditType ordinals.
        val editStep = when(type.ordinal){
            // Image step: view id, visible rect, image path (falling back to currentImagePath) and
            // a copy of the erase paths.
            2, 11, 9, 10 -> {
                stepHistory.record(spareArray, StepRequest.Image(type, ImageStepData(
                    sticker.imgData.viewId,
                    sticker.imgData.visibleRect,
                    sticker.imgData.currentImagePath ?: currentImagePath,
                    ArrayList(sticker.imgData.eraseDrawPathList)
                )))
            }
            // Adjust step with each id's current filter property; an empty or null id list records
            // nothing.
            8, 6, 3 -> {
                updatedStickers?.takeIf { it.isNotEmpty() }?.let { ids ->
                    stepHistory.record(spareArray, StepRequest.Adjust(type, collectChangedProperties(ids)))
                }
            }
            // Effect step holding the given list; a null list records nothing.
            7 -> {
                stickers?.let {
                    stepHistory.record(spareArray, StepRequest.Effect(type, ListStepData(
                        sticker.imgData.viewId,
                        sticker.imgData.visibleRect,
                        it
                    )))
                }
            }
            // Crop step, recorded only when crop data came.
            4 -> {
                cropData?.let {
                    stepHistory.record(spareArray, StepRequest.Crop(type, StepImageData(
                        sticker.imgData.viewId,
                        sticker.imgData.visibleRect,
                        it
                    )))
                }
            }
            // Cutout step; the cut-out bitmap is held only by a soft reference, next to its path.
            5 -> {
                originalCutout?.let {
                    stepHistory.record(spareArray, StepRequest.Cutout(type, ReferenceStepData(
                        sticker.imgData.viewId,
                        SoftReference(it.bitmap),
                        it.path
                    )))
                }
            }
            // Flag step holding originalAdjusted.
            1 -> {
                stepHistory.record(spareArray, StepRequest.Flag(type, FlagStepData(
                    sticker.imgData.viewId,
                    originalAdjusted
                )))
            }
            // Erase step: a copy of the erase paths, the original property and the image path.
            12 -> {
                val erasePathList = ArrayList(sticker.imgData.eraseDrawPathList)
                stepHistory.record(spareArray, StepRequest.Erase(type, CompositeStepData(
                    sticker.imgData.viewId,
                    sticker.imgData.visibleRect,
                    erasePathList,
                    originalProperty,
                    sticker.imgData.currentImagePath ?: currentImagePath
                )))
            }
            else -> null
        }
        // Reset whether or not a step was recorded.
        composeEditType = ComposeEditType.NONE
        // With draw type 0, the text stickers are set stable.
        if (stickerView.imgView.drawType == 0){
            stickerView.imgView.setTextStickerStable(true)
        }
        // The bitmap is cached under the new step's key, so getBitmapByStep can return it on undo
        // or redo without rendering.
        if (!type.ignoreCacheBitmap() && editStep != null){
            sticker.imgData.currentBitmap?.let {
                imageCache.put(getStickerKey(editStep, sticker), it)
            }
        }
        // doStep runs even when no step was recorded.
        doStep?.invoke()
    }

    private fun launchEdit(block: suspend () -> Unit) = runInContinueScope(block)

    fun getStickerKey(step: EditStep, sticker: Sticker) = stepKey(step, sticker)

    /**
     * Launches block in the editor context's lifecycle scope, to run once the lifecycle is at
     * least CREATED. It returns null, and runs nothing, when that context is not a LifecycleOwner.
     */
    internal fun runInContinueScope(
        block: suspend () -> Unit
    ): Job? {
        return (this.editor().context as? LifecycleOwner)?.lifecycleScope?.launchWhenCreated {
            block.invoke()
        }
    }

    /**
     * Appends a compose step to the editor's history. The step holds the image view's hierarchy
     * (savedState, or one saved now), clones of each data view's data made on IO, a soft reference
     * to the snapshot bitmap and its file path (empty when absent). Its filter map starts empty.
     */
    private suspend fun addStep(bitmap: Pair<Bitmap, String?>, savedState: SparseArray<Parcelable>? = null): ComposeOperation {
        val savedSp = savedState ?: SparseArray<Parcelable>().also {
            editor().imgView.saveHierarchyState(it)
        }
        val layers = editor().imgView.allStickers.mapNotNull { (it as? IMGDataView)?.imgData }

        val images = withContext(Dispatchers.IO) {
            layers.map { it.cloneData() }
        }

        val stepData = ComposeOperation(
            composeState = savedSp,
            stickerInfo = images,
            filterProperties = HashMap(),
            bitmapRef = SoftReference(bitmap.first),
            snapshotFilePath = bitmap.second ?: ""
        )
        stepManager.addAction(StepOperation.Compose(
            EditType.COMPOSE,
            stepData
        ))
        return stepData
    }

    /**
     * Flips the focused sticker's bitmap, taking bitmap when usable and otherwise its image
     * reloaded at screen width. The flipped bitmap is shown, written to a new PNG, and returned
     * with the new path. When no bitmap can be had, the old path is returned with null.
     */
    internal suspend fun saveFlipBitmap(bitmap: Bitmap?): Pair<String, Bitmap?> {
        val currentFocusSticker = stickerView.currentFocusSticker
        val path: String = currentFocusSticker
            ?.imgData
            ?.currentImagePath
            ?: ""
        val bmp = if (bitmap.isUsable()){
            bitmap
        }else{
            StickUtil.decodeScaledBitmap(editor().context, layerCount, path)
        }
        if (bmp == null || bmp.isRecycled){
            return Pair(path, null)
        }
        val flippedBitmap = BaseImageUtils.flipBitmap(bmp)
        // View updates run on the main thread and the file write on IO.
        withContext(Dispatchers.Main) {
            currentFocusSticker?.alpha = 1f
            currentFocusSticker?.onBitmapReady(flippedBitmap)
            currentFocusSticker?.invalidate()
        }
        val savePath = createImagePath()
        withContext(Dispatchers.IO) {
            FileOutputStream(savePath).use { flippedBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return Pair(savePath, flippedBitmap)

    }

    private fun addStepInPreview() {
        runInContinueScope {
            snapshotCurrent()?.let {
                addStep(it, null)
            }
        }
    }

    /** The focused added image's size on screen; the default sticker size when none is focused. */
    fun getFocusedStickerSize(): Size = stickerView.currentFocusSticker?.imageView
        ?.takeIf { it.width > 0 && it.height > 0 }?.let { Size(it.width, it.height) } ?: Size(stickerSize, stickerSize)

    /** A new PNG path in this tool's cache folder (made if missing). */
    private fun createImagePath(): String = createCacheDir(context) + File.separator + "IMG_" + System.nanoTime() + ".png"

    /**
     * The path is set in any case; the bitmap, and for an original image the full alpha, are set
     * only when the bitmap is usable. Does nothing without a focused sticker.
     */
    internal fun updateCurrentImage(bitmap: Bitmap, imgPath: String, isOriginal: Boolean) {
        val currentFocusSticker = stickerView.currentFocusSticker ?: return
        currentFocusSticker.apply {
            imgData.currentImagePath = imgPath
            if (bitmap.isUsable()){
                imgData.currentBitmap = bitmap
            }
            if (isOriginal) {
                imgData.originalImgPath = imgPath
                if (bitmap.isUsable()){
                    imgData.imgAlpha = 255
                }
            }
        }
    }

    /**
     * Ends the session and keeps the edits. With sticker changes, it snapshots the canvas, appends
     * a compose step to the editor and caches the sticker bitmaps by path. Without changes, the
     * untouched photo and the saved view states go back. The editor view then gets the result, the
     * session state is dropped, and either the session history is discarded or the stickers'
     * bitmaps are saved to files.
     */
    fun applyEdits() {
        runInContinueScope {
            val bitmap: Bitmap?
            val ref = Ref.ObjectRef<ComposeOperation?>()
            if (hasStickerChanges()) {
                val snapshot = snapshotCurrent()
                // A failed snapshot leaves the result null and records no step.
                if (snapshot == null) {
                    bitmap = null
                } else {
                    bitmap = snapshot.first
                    ref.element = this.addStep(snapshot, null)
                    cacheStickerBitmaps(bitmapCache)
                }
                // The new step's layout is applied to the editor.
                ref.element?.composeState?.let { photoEditor.applyCachedSteps(it) }
            } else {
                bitmap = this.baseBitmap
                photoEditor.applyCachedSteps(this.viewStates)
            }
            // Waits for editorView's layout before the result is applied.
            FilterPropertyFactory.awaitLayout(
                editorView
            )
            editorView.applySnapshot(EditSnapshot(bitmap, this.cachedBitmap, ref.element))
            actionFlow.emit(ActionEvent(true, false))
            stickerList.clear()
            resetEditor()
            ImagingConfig.maxScale = 0f
            val element = ref.element
            if (element == null) {
                this.stepHistory.discard()
            } else {
                // Runs while the sticker views still exist, since it finds them by view id and
                // writes their new paths.
                saveStickerBitmapToFile(element)
                // The kept photo holds the images: their live copies leave the layer, not drawn over it a second time.
                editorView.clearIMGView()
            }
        }
    }

    /**
     * Rebuilds filterProperties from each erasable sticker's transient filter, cloned and keyed by
     * view id; stickers without a state are left out.
     */
    fun saveFilterProperties() {
        filterProperties.clear()
        val stickers = compositeEditView.imgView.getAllStickers()
        val map = HashMap<Int, FilterProperty>()
        for (sticker in stickers) {
            if (sticker is StickEraseView) {
                val property: FilterProperty? = this.stickerList.get(sticker.id)?.filterState?.transient
                if (property != null) {
                    val id = sticker.id
                    val clone = property.clone()
                    map[id] = clone
                }
            }
        }
        filterProperties.putAll(map)
    }

    /**
     * For a focused erasable sticker, leaves eraser mode and sets its paths to those the history
     * gives, followed by erasePaths. It then posts an eraser step and, when such a sticker is
     * focused, renders its erased bitmap and passes it to emitSticker.
     */
    fun applyEraser(erasePaths: List<DrawPath>) {
        val sticker = compositeEditView.currentFocusSticker as? StickEraseView

        if (sticker != null) {
            // 恢复非橡皮擦状态
            val listener: DrawPathListener? = sticker.drawPathListener
            val optionType = OptionType.NONE
            listener?.applyOptionType(optionType, false)

            // 获取原始 eraseDrawPathList
            val eraseDrawPathList = getEraseInfo(sticker).second

            // 更新 StickEraseView 的 imgData.eraseDrawPathList
            sticker.imgData.eraseDrawPathList.clear()
            sticker.imgData.eraseDrawPathList.addAll(eraseDrawPathList)
            sticker.imgData.eraseDrawPathList.addAll(erasePaths)
        }

        // Posted for the sticker postComposeChange falls back to, even when the focus cannot be
        // erased.
        postComposeChange(ComposeEditType.COMPOSE_ERASER)

        // The eraser bitmap is rendered on the IO dispatcher only when an erasable sticker has
        // focus. The result is emitted back on the scope's context.
        if (sticker != null) {
            this.runInContinueScope {
                val bitmap = withContext(Dispatchers.IO) { sticker?.getEraserBitmap() }
                emitSticker(sticker, bitmap)
            }
        }
    }

    fun setCurrentEditType(editType: ComposeEditType) {
        this.composeEditType = editType
    }

    /**
     * Syncs each sticker's filter and records a step of composeEditType for the stickers whose
     * filter or eraser data changed; onEnd runs from the posted step.
     */
    fun applyFilterEffect(composeEditType: ComposeEditType, onEnd: (() -> Unit)? = null) {
        runInContinueScope {

            // The ids are collected before applyPendingEdits syncs the filter states.
            val modifiedStickerIds = getModifiedStickerIds()
            applyPendingEdits()
            postComposeChange(
                composeEditType,
                stickerIds = modifiedStickerIds,
                onComplete = onEnd)
            // Set now; the posted step sets NONE again when it is recorded.
            setCurrentEditType(ComposeEditType.NONE)
        }
    }

    /** The focused added image when it can be erased. */
    fun getEraseView(): StickEraseView? = compositeEditView.currentFocusSticker as? StickEraseView

    /** Sets the eraser's hardness (0..100) on the focused image, at the current zoom. */
    fun setEraserStyle(hardness: Int) {
        val sticker = getEraseView() ?: return
        // Hardness is passed together with the sticker's zoom multiplied by the group's scale.
        sticker.setEraserHardness(sticker.getStickZoomFactor() * compositeEditView.groupScaleFactor, hardness)
    }

    fun setEraserAlpha(progress: Int) {
        val focusedSticker = compositeEditView.currentFocusSticker
        (focusedSticker as? StickEraseView)?.setEraseAlpha(progress)
    }

    /** The panel's undo button posts here (false: undo, true: redo). */
    val undoSignal = UndoSignal(this)

    /** The panel's redo button sets this (true: redo). */
    val redoSignal get() = undoSignal

    /**
     * Lets the panel drive undo and redo; takeBackMove runs on the history first, and its result
     * is not used.
     */
    class UndoSignal(private val manager: AddImageManager) {
        fun post(redo: Boolean) = manager.stepHistory.takeBackMove().let { if (redo) manager.redo() else manager.undo() }
        fun setValue(redo: Boolean) = post(redo)
    }

    /** The focused added image; its view id keys [layerStore]. */
    fun selectedView(): IStickImageView? = compositeEditView.currentFocusSticker

    /** The data of the focused added image (one is focused while it is replaced or edited). */
    fun selectedImageItem() = stickerView.getCurrentFocusSticker()!!.imgData

    /** Puts the image at [path] in place of the focused added image; [onResult] says whether it was. */
    fun replaceImage(path: String, onResult: (Boolean) -> Any?) =
        replaceStickerImage(ComposeEditType.COMPOSE_REPLACE, path, false, null) { onResult(it) }

    /** Crops the focused added image as the crop editor left [filter]; [onDone] is told true. */
    fun applyCrop(filter: CropFilter, onDone: (Any?) -> Any?) = launchEdit {
        handleCropBack(BitmapCropper { filter.applyCrop(it) })
        onDone(true)
    }

    /** Puts the cut-out image that the cutout editor handed back in [data] in place of the focused added image. */
    fun applyCutout(data: Intent?, onDone: (Any?) -> Any?) {
        val previewPath = data?.getStringExtra(CommonHelper.decodeString("", ""))
        if (previewPath.isNullOrEmpty()) {
            onDone(false)
            return
        }
        replaceStickerImage(ComposeEditType.COMPOSE_CUTOUT, previewPath, false, null) { onDone(it) }
    }

    fun setComposeEditType(type: ComposeEditType) = setCurrentEditType(type)

    /** True while a tool of an added image (filter, adjust, crop, cutout, eraser, opacity) is open. */
    fun isPickerShowing(): Boolean = isSpecialComposeType()

    /** True while an edit of the added images is under way. */
    fun isComposeActive(): Boolean = editType != ComposeEditType.NONE

    /**
     * A new LayerStore over the live filterProperties map on each call.
     */
    fun layerStore(): LayerStore = LayerStore(filterProperties)

    fun refreshStickers() = refreshEditState()

    /** Renders the focused image again with its restored properties. */
    fun refreshPreview() {
        selectedView()?.let { asyncUpdatePieceBitmap(it.id) }
    }

    /**
     * Marks the sticker's state dirty and attaches it again so the GL handler renders it anew; an
     * id without a state does nothing.
     */
    fun asyncUpdatePieceBitmap(viewId: Int) {
        this.runInContinueScope {
            val state = this.stickerList.get(viewId) ?: return@runInContinueScope
            state.setDirty(true)
            glAttachHandler().attachView(state, false, false)
        }
    }

    /**
     * Only a focused erasable sticker gets the new size, through setEraserSize.
     */
    fun updateStickerZoom(zoom: Int) {
        val focusedSticker = compositeEditView.currentFocusSticker as? StickEraseView
        val stickerZoomFactor = focusedSticker?.getStickZoomFactor() ?: 1.5f
        val groupScaleFactor = compositeEditView.groupScaleFactor
        if (focusedSticker != null) setEraserSize(zoom)
    }

    /**
     * Attaches the focused image's erased bitmap as the negative view, related to the last
     * unfocused sticker (0 when none). Nothing happens when nothing is focused or no erased bitmap
     * exists.
     */
    fun attachFocusedSticker() {
        val currentFocusSticker = compositeEditView.currentFocusSticker
        val latestNonFocusSticker = compositeEditView.latestNonFocusSticker
        val imgData = currentFocusSticker?.imgData
        if (currentFocusSticker != null && imgData != null) {
            val focusedSticker = compositeEditView.currentFocusSticker as StickEraseView
            val id = focusedSticker.id
            val focusedEraserBitmap = focusedEraserBitmap
            if (focusedEraserBitmap != null) {
                val id2 = latestNonFocusSticker?.id ?: 0
                attachNegativeView(currentFocusSticker, id, id2, focusedEraserBitmap)
            }
        }
    }

    /**
     * Applies an eraser size to the focused erasable sticker's path listener. The stroke is
     * divided by the zoom, so its width times the zoom, its size on screen, follows progress
     * alone.
     */
    fun setEraserSize(progress: Int) {
        val focusedSticker = compositeEditView.currentFocusSticker as? StickEraseView
        val stickerZoomFactor = focusedSticker?.getStickZoomFactor() ?: 1.5f
        val groupScaleFactor = compositeEditView.groupScaleFactor
        if (focusedSticker != null) {
            // E.g. max stroke 60, progress 50, max size 100 and scale 3 give a stroke width of 10.
            val scale = stickerZoomFactor * groupScaleFactor
            val listener = focusedSticker.drawPathListener
            if (listener != null) {
                val outlinePaint = listener.outlinePaint
                listener.eraseSize = progress
                // Stroke width follows the progress and is divided by the current zoom
                listener.strokeWidth = listener.maxStrokeWidth * progress / listener.maxEraseSize / scale
                listener.erasePaint.strokeWidth = listener.strokeWidth
                outlinePaint.strokeWidth = listener.strokeWidth
                // The radius is half the stroke width.
                listener.strokeRadius = listener.strokeWidth / 2
                listener.cachedBrush = null
                listener.invalidate()
            }
        }
    }

    /**
     * Makes sure the sticker layout has its negative view. It then gets or creates the
     * StickerState for viewId (an existing one keeps its bitmap), gives it the focused image's
     * alpha, and renders it through the GL handler.
     */
    fun attachNegativeView(pieceView: Sticker, viewId: Int, relatedViewId: Int, bitmap: Bitmap) {
        val polarityStickLayout = compositeEditView.imageGroup.stickerGroup
        var hasNegativeStick = false

        // 检查当前 polarityStickLayout 下是否有 negativeStick
        for (i in 0 until polarityStickLayout.childCount) {
            val child = polarityStickLayout.getChildAt(i)
            // Identity check: the negative view counts only when it is one of the layout's
            // children.
            if (child === polarityStickLayout.stickerView) {
                hasNegativeStick = true
                break
            }
        }

        // 如果没有 negativeStick，则创建一个
        if (!hasNegativeStick) {
            val imageView = stickerList.getOrCreateView(polarityStickLayout, false)!!
            val callback = AddImageHolder(imageView, this)
            val negativeStick = polarityStickLayout.stickerView
            // The holder is replaced on every creation pass, even when the stick is already set and
            // no view is added.
            polarityStickLayout.addImageHolder = callback
            if (negativeStick == null) {
                // Set and added at index 0, under the layout's other children, only when the
                // layout had none; a view that is set but is not a child is not added here.
                polarityStickLayout.stickerView = imageView
                // 将 negativeStick 添加到 polarityStickLayout 中
                polarityStickLayout.addView(imageView, 0, FrameLayout.LayoutParams(50, 50))
            }
        }
        // 获取或创建 eraseState
        val eraseState = getOrCreateStickerState(viewId, bitmap)
        // 获取目标状态
        val targetState = stickerList.get(relatedViewId)

        // 应用 focus 效果
        applyFocusAlpha(eraseState)

        // 更新位图
        getLifecycleScope().launch {
            glAttachHandler().attachView(eraseState, false, false)
        }
    }

    /**
     * Moves the index one step back (staying at 0) and restores the hierarchy of the step now
     * current. The undone step decides which stickers are reloaded and whether filters or rendered
     * bitmaps are restored. For example, at index 3 the ids of step 3 are reloaded under the
     * hierarchy of step 2, and loadComposeBitmap takes their bitmaps from step 2 or earlier.
     */
    override fun undo() {
        runInContinueScope {
            val currentStep = stepHistory.currentStep()
            // Step back one entry in the history and take the step that is now current
            if (stepHistory.index > 0) {
                stepHistory.index--
            }
            stepHistory.onStepChanged()
            stepHistory.steps.size
            val previousStep = stepHistory.steps[stepHistory.index]

            stickerView.getIMGView().restoreHierarchyState(previousStep.hierarchyState)
            val ids = currentStep.ids
            // Add, move/scale and copy steps changed no sticker's pixels, so nothing is reloaded
            // for them.
            if (currentStep.editType !in listOf(
                    ComposeEditType.COMPOSE_ADD,
                    ComposeEditType.COMPOSE_MOVE_SCALE,
                    ComposeEditType.COMPOSE_COPY
                )
            ) {
                loadComposeBitmap(ids)
            }
            if (currentStep.hasStateChange()) {
                applyFilterProperties(ids)
            }

            // The bitmaps are rendered as of the step now current.
            when(currentStep.editType) {
                ComposeEditType.COMPOSE_CROP,
                ComposeEditType.COMPOSE_REPLACE,
                ComposeEditType.COMPOSE_CUTOUT,
                ComposeEditType.COMPOSE_ERASER -> updateAnchorOwnerSrcBitmap(previousStep, currentStep.ids)
                else -> {

                }
            }

            stickerView.post {
                stickerView.getIMGView().refresh()
                stickerView.getIMGView().invalidate()
            }

            if (stickerView.getComposeImageStickerCount() == 0) {
                sendSelectState()
            }
        }
    }

    /**
     * Does nothing without a valid photo copy. Mixed shows that copy alone, with the sticker layer
     * gone; otherwise the step's photo comes back with the stickers, when it is valid.
     */
    fun updateImageVisibility(isMixed: Boolean) {
        if (isBitmapValid(baseBitmap)) {
            if (isMixed) {
                stickerView.setSourceBitmap(baseBitmap!!)
                stickerView.getIMGView().visibility = View.GONE
            } else {
                if (isBitmapValid(cachedBitmap)) {
                    stickerView.setSourceBitmap(cachedBitmap!!)
                    stickerView.getIMGView().visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns an existing state unchanged, so newBitmap is used only when no state exists yet.
     */
    fun getOrCreateStickerState(id: Int, newBitmap: Bitmap): StickerState {
        var state = stickerList[id]
        if (state == null) {
            state = StickerState(id, newBitmap)
            stickerList[id] = state
        }
        return state
    }

    /**
     * Keys each bitmap by its image path, the key loadStickerBitmap looks up.
     */
    fun cacheStickerBitmaps(cache: BitmapCache) {
        stickerView.getIMGView().allStickers.forEach { sticker ->
            if (sticker is EraseStickerItem) {
                val bmp = sticker.imgData.currentBitmap
                if (isBitmapValid(bmp)) {
                    val path = sticker.imgData.currentImagePath
                    cache.put(path, bmp!!)
                }
            }
        }
    }

    /**
     * An empty path is ignored. With stickers already on the canvas, only the image is added. The
     * first image also registers the callback, raises ImagingConfig.maxScale to 8, allows rotating
     * on zoom and installs a gesture listener that resetEditor removes.
     */
    override fun startCompositeMode(compositeImagePath: String, callBackAddSticker: () -> Unit) {
        if (compositeImagePath.isEmpty()) return

        if (stickerView.getComposeImageStickerCount() > 0) {

            runInContinueScope {
                addNewSticker(compositeImagePath)
                callBackAddSticker()
            }

            return
        }

        runInContinueScope {
            if (!callbackRegistered) {
                stickerView.compositeCallbacks.add(callbackLazy.value)
                callbackRegistered = true
            }

            addNewSticker(compositeImagePath)

            stickerView.getIMGView().handleRotateOnZoom = true
            ImagingConfig.maxScale = 8f

            callBackAddSticker()

            val listener = CompositeGestureListener(StartCompositeModeListener(this@AddImageManager), stickerView)
            stickerView.gestureLayout.controller.addOnStateChangeListener(listener)
            stickerView.gestureListener = listener
        }
    }

    /**
     * Drops the session: this session's tagged stickers are removed in a launched block, the state
     * list and history are cleared, the editor is reset and maxScale is set to 0.
     */
    override fun cancel() {
        runInContinueScope {
            detachAddImageAction()
        }
        stickerList.reset()
        stepHistory.clear()
        resetEditor()
        // 重置Sticker配置
        ImagingConfig.maxScale = 0f
    }

    /**
     * A focusId of 0 is ignored. The sticker with that view id gets the alpha on its data and on
     * its path listener. applyFocusAlpha and onFilterChange(-1, ...) then work on the focused
     * sticker's state, and they run only when the given sticker has a state.
     */
    fun applyStickerAlpha(alpha: Int, preventNotify: Boolean, force: Boolean, focusId: Long) {
        if (focusId == 0L) return
        val fitSticker = findStickerByViewId(focusId)
        fitSticker?.imgData?.imgAlpha = alpha
        (fitSticker as? StickEraseView)?.drawPathListener?.setOnDrawBitmapAlpha(alpha)

        val state = stickerList[fitSticker?.id ?: 0]
        if (state != null) {
            applyFocusAlpha(state)
            onFilterChange(-1, state.filterState.transient, preventNotify, force, 1)
        }
    }

    /**
     * Needs a focused sticker and a state under key; with no bitmap given, the focused erased
     * bitmap is used. The state is replaced by a copy carrying that bitmap, which is returned;
     * null comes back when any of these is missing.
     */
    fun replaceStickerBitmap(key: Int, newBitmap: Bitmap?, preventNotify: Boolean): StickerState? {
        if (stickerView.getCurrentFocusSticker() == null) return null

        val replaceNewBitmap = newBitmap ?: focusedEraserBitmap ?: return null

        val state = stickerList[key] ?: return null
        val newState = state.copyWithBitmap(key, replaceNewBitmap, true)

        stickerList[key] = newState
        return newState
    }

    /** The focused added image with its erased parts cut out; null when none is focused. */
    private val focusedEraserBitmap: Bitmap?
        get() = (stickerView.currentFocusSticker as? EraseStickerItem)?.getEraserBitmap()

    /**
     * The list's current item; clearCache clears the list only when one is set.
     */
    @get:JvmName("currentStickerStateValue")
    private val currentStickerState: StickerState? get() = stickerList.currentItem

    fun clearCache() {
        if (currentStickerState != null) stickerList.clear()
    }

    /**
     * Copies the focused erasable sticker's alpha into the state's transient filter as a fraction,
     * e.g. 204 gives 0.8; nothing changes when the focus is not an EraseStickerItem.
     */
    fun applyFocusAlpha(state: StickerState) {
        val focus = stickerView.getCurrentFocusSticker() as? EraseStickerItem
        if (focus == null) return
        val rawAlpha = focus.imgData.imgAlpha
        val normAlpha = rawAlpha.toFloat() / 255
        state.filterState.transient.alpha = normAlpha
    }

    /**
     * Sets up erase items only: focus type 1, no flipping, centre-crop scaling and a minimum size.
     */
    fun setupStickerView(sticker: Sticker, size: Size) {
        if (sticker is EraseStickerItem) {
            sticker.focusActivateType = 1
            val maxSize = context.resources.getDimensionPixelSize(R.dimen.dp_32)

            // An image smaller than dp_32 on either side keeps its own size as the minimum, e.g.
            // 20 x 100 against a limit of 84 stays 20 x 100. Otherwise, and for empty sizes, the
            // limit is the minimum on both sides.
            if (size.width > 0 && size.height > 0 && (size.width < maxSize || size.height < maxSize)) {
                sticker.minimumWidth = size.width
                sticker.minimumHeight = size.height
            } else {
                sticker.minimumWidth = maxSize
                sticker.minimumHeight = maxSize
            }

            sticker.canFlipImageView = false
            sticker.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
    }

    /**
     * Swaps the StickerState of anchor (the focused sticker when null) for a copy with newBitmap,
     * or with its old bitmap when newBitmap is null, and emits the sticker. Returns null when
     * there is no sticker or state.
     */
    suspend fun updateStickerAnchorOwner( anchor: Sticker?, newBitmap: Bitmap?, preventNotify: Boolean): StickerState? {
        val sticker = anchor ?: stickerView.getCurrentFocusSticker() ?: return null

        val state = stickerList[sticker.id] ?: return null
        val newState = state.copyWithBitmap(sticker.id, newBitmap ?: state.bitmap, true)

        stickerList.update(newState)

        anchorFlow.emit(sticker)
        return newState
    }

    /**
     * Removes this session's stickers, puts the saved view states and the photo back on the
     * editor, and reports the end.
     */
    suspend fun detachAddImageAction() {
        stickerView.getIMGView().removeCallback = null

        val IMGView = stickerView.getIMGView()
        // Collected first, so that removing them does not shift the indices still being read.
        val tempStickerList =
            (0 until IMGView.childCount).mapNotNull { i ->
                IMGView.getChildAt(i)
                    .takeIf { (it.tag as? Long) == IMGView.editTag }
            }

        tempStickerList.forEach { view -> stickerView.getIMGView().removeStickerView(view) }
        IMGView.refresh()
        val editor = photoEditor
        editor.applyCachedSteps(viewStates)

        FilterPropertyFactory.refreshEditorView(editorView)

        editorView.applySnapshot(
            EditSnapshot(
                baseBitmap,
                cachedBitmap,
                null
            )
        )
        actionFlow.emit(ActionEvent(true, false))
    }

    /**
     * Makes stickerBitmap the focused sticker's image: its StickerState takes it, a cutout is
     * rendered again with the sticker's filter, and the result goes to the sticker's data and
     * view. Invalid bitmaps change nothing.
     */
    suspend fun updateStickerBitmap(
        stickerBitmap: Bitmap?,
        originCompose: ComposeEditType,
        originPath: String?,
        isNeedSaveOriginBitmap: Boolean
    ) {
        // The size is read before the new bitmap is attached, so updateStickerBitmap gets the
        // sticker's previous size.
        val stickerSize = getFocusedStickerSize()
        if (!isBitmapValid(stickerBitmap) || stickerBitmap == null) return

        val AnchorOwner =
            updateStickerAnchorOwner(
                null, stickerBitmap, true
            )

        var resultBitmap: Bitmap? = stickerBitmap
        if (AnchorOwner != null) {
            if (originCompose == ComposeEditType.COMPOSE_CUTOUT) {
                AnchorOwner.isCutout = true
                resultBitmap = getGlAttachHandler().generateBitmapWithFilter(AnchorOwner.filterState.transient, stickerBitmap)
            }
            // A null render falls back to the input bitmap.
            resultBitmap = resultBitmap ?: stickerBitmap
        }
        if (!isBitmapValid(resultBitmap) || resultBitmap == null) return
        val imgData = stickerView.getCurrentFocusSticker()?.imgData
        imgData?.currentBitmap = resultBitmap
        val bitmap = resultBitmap
        // updateStickerBitmap runs on the main dispatcher; immediate skips re-dispatch when already
        // on it.
        withContext(Dispatchers.Main.immediate) {
            updateStickerBitmap(isNeedSaveOriginBitmap, bitmap, stickerSize, originCompose)
        }
        // When the origin bitmap is to be saved, the caller (ReplaceStickerImage) updates the current image itself.
        if (isNeedSaveOriginBitmap) return
        updateCurrentImage(resultBitmap, originPath ?: "", false)
    }

    /**
     * Undoes the session's view setup. The stable flags are turned off and the image cache's
     * memory is emptied, with errors there printed and ignored. The gesture listener from
     * startCompositeMode is removed, and touch, centring and double-tap behaviour are reset.
     */
    fun resetEditor() {
        stickerView.getIMGView().setTextStickerStable(false)
        stickerView.getIMGView().setImageStickerStable(false)
        val memoryCache: ImageMemoryCache = imageCache.memoryCache
        try {
            memoryCache.memoryCache.evictAll()
            memoryCache.softCache.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val stickerView = stickerView
        val stateListener = stickerView.gestureListener
        if (stateListener != null) {
            stickerView.gestureLayout.controller.removeOnStateChangeListener(stateListener)
        }
        stickerView
            .setOutsideTouchHandle(null)
        stickerView.setAutoToCenterMode(
            2
        )
        stickerView.resetView()
        stickerView
            .setTouchable(true)
        stickerView
            .setDoubleTapBehavior(0)
    }

    /** The view the tool edits on: the editor's own view, handed over when the tool is registered. */
    fun createEditView(): View = photoEditorView

    /**
     * Each of these aliases returns the single lazily built edit view.
     */
    fun compositeEditView(): CompositeEditView = composeEditView
    val compositeEditView: CompositeEditView get() = composeEditView
    fun getCompositeView(): CompositeEditView = composeEditView
    fun compositeView(): CompositeEditView = composeEditView
    fun editView(): CompositeEditView = composeEditView
    fun editor(): CompositeEditView = composeEditView
    fun photoEditor() = photoEditor
    private fun getLifecycleScope() = (editor().context as LifecycleOwner).lifecycleScope
    fun glAttachHandler() = mGLHandler
    fun getGlAttachHandler() = mGLHandler
    fun getFocusedSticker() = compositeEditView.currentFocusSticker
    val editorView get() = photoEditorView
    fun editorView() = photoEditorView

    fun findSticker(viewId: Long): Sticker? = findStickerByViewId(viewId)

    fun getStickerState(id: Int): StickerState? = stickerList.get(id)

    /** The view ids of the images a panel edit applies to: the focused one. */
    fun selectedViewIds(): List<Long> = listOfNotNull(stickerView.getCurrentFocusSticker()?.imgData?.viewId)

    /** Records a step of [type] for the selected images. */
    fun saveStep(type: ComposeEditType, onComplete: (() -> Unit)?) =
        postComposeChange(type, stickerIds = selectedViewIds(), onComplete = onComplete)

    /**
     * Maps each view id to its sticker's current filter property; the value is null when the
     * sticker or its state is missing.
     */
    private fun collectChangedProperties(ids: List<Long>) =
        ValueHolder(ids.associateWith { viewId -> findSticker(viewId)?.let { getFilterProperty(it.id, true) } })

    /**
     * The focused sticker is checked first; otherwise the result is the first IMGDataView on the
     * image view with that id, or null.
     */
    fun findStickerByViewId(viewId: Long): IMGDataView? {
        val viewStickerView = stickerView.getCurrentFocusSticker()
        if (viewStickerView?.imgData?.viewId == viewId) {
            return viewStickerView
        }
        return stickerView.getIMGView().getAllStickers()
            .firstOrNull { (it as? IMGDataView)?.imgData?.viewId == viewId }
                as? IMGDataView
    }

    /**
     * Builds a path in the app's cache folder, named by the current time in milliseconds; the file
     * itself is not created.
     */
    fun createTempResultPath(): String {
        val tempFile = File(
            editorView.context.cacheDir,
            "edit_result_${System.currentTimeMillis()}.png"
        )
        return tempFile.absolutePath
    }

    /**
     * False when nothing is focused or the focused sticker has no state; otherwise true only when
     * updateLUTFilter returns 1.
     */
    override fun applyFilterProperty(property: FilterProperty, isAlphaOnly: Boolean): Boolean {
        val getStickerView = getFocusedSticker() ?: return false
        val state = stickerList.findById(getStickerView.id) ?: return false
        // An alpha-only change keeps the rendered piece; any other change renders it again.
        return getGlAttachHandler().updateLUTFilter(
            state,
            property,
            !isAlphaOnly
        ) == 1
    }

    /**
     * Lists the view ids of eraser stickers whose filter changed or whose saved data differs from
     * the session's last step.
     */
    fun getModifiedStickerIds(): ArrayList<Long> {
        val stickerIds = ArrayList<Long>()
        val viewStickerViews = stickerView.getIMGView().getAllStickers()
        viewStickerViews.forEach {
            if (it is EraserStickerView) {
                var eraserTouched = false
                // 比较step是否改变
                val state = SparseArray<Parcelable>()
                // The current hierarchy state is compared with the last step's state. An eraser
                // counts as touched when the saved image data of a key differs between them.
                editorView.getIMGView().saveHierarchyState(state)
                // Entries are compared by their JSON text. The whole hierarchy is saved again for
                // each eraser sticker, so one differing OverlaySavedState marks each eraser
                // sticker as touched.
                for (i in 0 until state.size()) {
                    val temp = state.keyAt(i)
                    val oldParcelable = state[temp]
                    val newParcelable = stepHistory.getLastStep().hierarchyState[temp]
                    if (oldParcelable is OverlaySavedState && newParcelable is OverlaySavedState &&
                        oldParcelable.imageDataJson?.toString() != newParcelable.imageDataJson?.toString()
                    ) {
                        eraserTouched = true
                        break
                    }
                }

                val anchorOwner = stickerList.findById(it.id)
                val eraseStep = anchorOwner?.filterState

                if ((eraseStep?.isPropertyChanged() == true) || eraserTouched) {
                    stickerIds.add(it.imgData.viewId)
                }
            }
        }
        return stickerIds
    }

    fun getEditableStickers(): ArrayList<IMGDataView> {
        val stickerViews = stickerView.getIMGView().getAllStickers()
        return ArrayList(stickerViews.mapNotNull { it as? IMGDataView })
    }

    /**
     * On press, shows the focused image without the open tool's change; on release, hands over to
     * the showComparedImage overload. Each call takes a new token, so only the latest render is
     * shown.
     */
    override fun showComparedImage(isCompared: Boolean) {
        val currentSticker = stickerView.getCurrentFocusSticker() ?: return
        val AnchorOwner =
            stickerList.findById(currentSticker.getId())
                ?: return
        val currentToken = ++compareToken
        if (isCompared) {
            val step = when {
                photoEditor.getCurrentEditType() == EditType.COMPOSE_ADJUST -> 1
                photoEditor.getCurrentEditType() == EditType.COMPOSE_LOOKUP -> 2
                composeEditType == ComposeEditType.COMPOSE_OPACITY -> 3
                else -> 0
            }
            val imageStickerBitmap = AnchorOwner.bitmap
            if (step > 0) {
                val property = filterProperties[currentSticker.getId()]
                if (property == null) {
                    currentSticker.imageView?.setImageBitmap(imageStickerBitmap)
                    AnchorOwner.setPerspective(false)
                } else {
                    // With no saved property, or a default one equal to the persisted filter, the
                    // plain bitmap is shown without rendering.
                    if (property == AnchorOwner.filterState.persist && property.isDefault()) {
                        currentSticker.imageView?.setImageBitmap(imageStickerBitmap)
                        AnchorOwner.setPerspective(false)
                    } else {
                        // Adjust keeps only the LUT and alpha, lookup drops the LUT, and opacity
                        // sets alpha to 1, so each compare hides just the open tool's change.
                        val tempProperty = when (step) {
                            1 -> FilterProperty().apply {
                                alpha = property.alpha
                                setLUTProperty(property)
                            }

                            2 -> property.clone().apply {
                                cleanLUTProperty()
                            }

                            3 -> property.clone().apply {
                                alpha = 1f
                            }

                            else -> property.clone()
                        }
                        runInContinueScope {
                            generateBitmapByProperty(
                                tempProperty,
                                AnchorOwner,
                                currentToken,
                                currentSticker
                            )
                        }
                    }
                }
            } else {
                currentSticker.imageView?.setImageBitmap(imageStickerBitmap)
                AnchorOwner.setPerspective(false)
            }
        } else {
            runInContinueScope {
                showComparedImage(AnchorOwner, currentToken, currentSticker)
            }
        }
    }

    /**
     * An id of 0 stands for the focused sticker; null comes back when nothing is focused or no
     * state exists.
     */
    fun findAnchorById(id: Int): AnchorOwner? {
        var stickerId = id
        if (stickerId == 0) {
            stickerId = stickerView.getCurrentFocusSticker()?.id ?: return null
        }
        return stickerList.findById(stickerId)
    }

    override fun applyPendingEdits(): Boolean {
        // Each added image keeps the filter it shows now.
        stickerList.getItems().forEach { it.filterState.syncProperty() }
        // Always reports success.
        return true
    }

    override fun renderCurrentBitmap(): Bitmap? {
        val focusedSticker = stickerView.getCurrentFocusSticker()
        var sticker: ImageItem? = focusedSticker
        if ("".isNotEmpty()) {
            if (focusedSticker?.imgData?.currentImagePath != "") {
                val nonFocusStickers = stickerView.getIMGView().allStickers.filter { it !== focusedSticker }
                sticker = nonFocusStickers.firstOrNull {
                    it is IMGDataView && it.imgData.currentImagePath == ""
                } as? ImageItem
            }
        }
        val focusedView = sticker as? View
        // The state is looked up by the chosen view's id, 0 when there is none; null comes back
        // when no state exists.
        val anchorOwner = stickerList.findById(focusedView?.id ?: 0) ?: return null
        return stickerList.renderBitmap(anchorOwner)
    }

    /**
     * Keyed by view id; holds clones of the current filter of each erasable sticker that has a
     * state.
     */
    fun getChangedFilterProperties(changedIds: List<Long>): HashMap<Long, FilterProperty> {
        val map = HashMap<Long, FilterProperty>()
        for (id in changedIds) {
            val sticker = findStickerByViewId(id)
            if (sticker is StickEraseView) {
                val filterState = stickerList.get(sticker.id)?.filterState
                if (filterState != null) {
                    map[sticker.imgData.viewId] = filterState.current.clone()
                }
            }
        }
        return map
    }

    /**
     * Updates the state's render filter; render also invalidates the list's GPU image view.
     */
    override fun onFilterChange(
        id: Int,
        filterProperty: FilterProperty,
        flag: Boolean,
        render: Boolean,
        value: Int
    ) {
        // -1 targets the sticker that currently has focus
        val state = if (id == -1) getCurrentStickerState() else stickerList.get(id)
        if (state == null) {
            return
        }
        gpuAttachHandler.updateRenderFilter(state, filterProperty, value, flag)
        if (render) {
            stickerList.gpuImageView?.invalidate()
        }
    }

    /**
     * Passes the focused sticker's state, null when none.
     */
    override fun onFilterCancel() {
        gpuAttachHandler.cancelFilter(getCurrentStickerState())
    }

    fun getCurrentStickerId(): Int {
        if (stickerView.currentFocusSticker == null) {
            return 0
        }
        return (stickerView.currentFocusSticker as StickEraseView).id
    }

    override fun onFilterPreview(property: FilterProperty) {
        val state = getCurrentStickerState() ?: return
        gpuAttachHandler.applyLookupFilter(state, property)
    }

    /**
     * E.g. a visible rect 300.7 wide gives 300; with no focus or rect, the default square is
     * returned.
     */
    fun getCurrentStickerSize(): Size {
        val visibleRect = stickerView.currentFocusSticker?.imgData?.visibleRect
        if (visibleRect != null) {
            return Size(visibleRect.width().toInt(), visibleRect.height().toInt())
        }
        return Size(defaultSize, defaultSize)
    }

    /**
     * current selects the current filter, otherwise the origin one; null when the id has no state.
     */
    override fun getFilterProperty(id: Int, current: Boolean): FilterProperty? {
        if (current) {
            return getStickerState(id)?.filterState?.current
        }
        return getStickerState(id)?.filterState?.origin
    }

    /**
     * Falls back to the view's own image when the state has no bitmap.
     */
    fun getCurrentStickerBitmap(): Bitmap? {
        val id = stickerView.currentFocusSticker?.id ?: 0
        val bitmap = stickerList.get(id)?.bitmap
        if (bitmap == null) {
            val sticker = stickerView.imgView.allStickers.firstOrNull {
                it is StickEraseView && it.id == id
            }
            return (sticker as? StickEraseView)?.getImage()
        }
        return bitmap
    }

    fun getCurrentEraseState(): StickerState? {
        if (stickerView.currentFocusSticker == null) {
            return null
        }
        val id = (stickerView.currentFocusSticker as StickEraseView).id
        return stickerList.get(id)
    }

    /**
     * The LUT is updated only when hasProperty returns true, and the call passes false for the
     * render flag.
     */
    override suspend fun applyFilter(property: FilterProperty, id: Int) {
        val state = getStickerState(id) ?: return
        val handler = gpuAttachHandler
        if (state.hasProperty(property)) {
            handler.updateLUTFilter(state, property, false)
        }
    }

    /**
     * Alpha and erase paths of the sticker: the current step's values, overridden by the
     * opacity and extended by the eraser and copy steps recorded since the sticker's base step.
     */
    fun getEraseInfo(sticker: Sticker): Pair<Int, List<EraseDrawPath>> {
        var alpha = getOriginEraseInfo(sticker).first
        val originPaths = getOriginEraseInfo(sticker).second
        val viewId = sticker.imgData.viewId
        val factory = stepFactory
        val property = factory.findFilterProperty(viewId)
        // E.g. a recorded alpha of 0.5 gives 127, since toInt drops the fraction.
        val stepAlpha = if (property != null) (property.alpha * 255).toInt() else null
        if (stepAlpha != null) {
            alpha = stepAlpha
        }

        val stepViewId = sticker.imgData.viewId
        val paths = ArrayList<EraseDrawPath>()
        // Paths are gathered from the current step back to the sticker's base step, newest first;
        // with no base step found, the search runs down to 0.
        val startIndex = factory.findStep(factory.currentIndex, stepViewId)?.index ?: 0
        for (index in factory.currentIndex downTo startIndex) {
            if (factory.steps[index].type == ComposeEditType.COMPOSE_ERASER) {
                val eraserData = factory.steps[index].eraserData
                if (eraserData != null && eraserData.viewId == stepViewId) {
                    paths.addAll(eraserData.paths)
                }
            }
            if (factory.steps[index].type == ComposeEditType.COMPOSE_COPY) {
                val copyData = factory.steps[index].copyData
                if (copyData != null && copyData.viewId == stepViewId) {
                    paths.addAll(copyData.paths)
                }
            }
        }

        val result = ArrayList<EraseDrawPath>()
        val baseIndex = factory.findStep(factory.currentIndex, sticker.imgData.viewId)?.index ?: 0
        // The paths of the editor's current step count only when the base step is at index 0 or
        // none is found.
        if (baseIndex <= 0) {
            result.addAll(originPaths)
        }
        result.addAll(paths)
        return Pair(alpha, result)
    }

    override fun onFilterConfirm(type: Int) {
        getCurrentStickerState()?.filterState?.syncProperty()
    }

    fun getCurrentStickerState(): StickerState? {
        val sticker = stickerView.currentFocusSticker ?: return null
        return stickerList.get(sticker.id)
    }

    fun getStickerLimit(): Int {
        return stickerView.imgView.stickerLimitCount
    }

    /**
     * Reads the editor's current compose step and returns the sticker's alpha and a copy of its
     * erase paths; 255 and no paths when the step or the sticker's entry is missing.
     */
    fun getOriginEraseInfo(sticker: Sticker): Pair<Int, List<EraseDrawPath>> {
        val imageList = editStepManager.currentStep().composeOperation?.imageDataList
            ?: return Pair(255, emptyList())
        val data = imageList.firstOrNull { it.viewId == sticker.imgData.viewId }
            ?: return Pair(255, emptyList())
        val paths = ArrayList<EraseDrawPath>()
        paths.addAll(data.eraseDrawPathList)
        return Pair(data.imgAlpha, paths)
    }

    /**
     * Looks in the cache first, keyed by path, then decodes the file.
     */
    suspend fun loadStickerBitmap(sticker: Sticker): Bitmap? {
        val bitmap = imageCache.get(sticker.imgData.currentImagePath)
        if (bitmap == null) {
            val context = stickerView.context
            return StickUtil.decodeAndLoadImage(context, sticker.imgData.currentImagePath ?: "")
        }
        return bitmap
    }

    /**
     * A new MainScope is made on each call when the context has no lifecycle.
     */
    fun getCoroutineScope(): CoroutineScope {
        val owner = stickerView.context as? LifecycleOwner
        return owner?.lifecycleScope ?: MainScope()
    }

    /**
     * The state's bitmap with the erase paths applied, or the view's eraser bitmap when no state
     * exists; invalid results give null.
     */
    fun getStickerEraseBitmap(): Bitmap? {
        val state = stickerList.get(stickerView.currentFocusSticker?.id ?: 0)
        val bitmap = if (state != null) {
            (stickerView.currentFocusSticker as? StickEraseView)?.eraseBitmap(state.bitmap)
        } else {
            (stickerView.currentFocusSticker as? StickEraseView)?.getEraserBitmap()
        }
        if (isValidBitmap(bitmap)) {
            return bitmap
        }
        return null
    }

    /**
     * Gives a new empty IMGImageData when nothing is focused, so changes to it reach no sticker.
     */
    fun getCurrentImgData(): IMGImageData {
        return stickerView.currentFocusSticker?.imgData ?: IMGImageData()
    }

    /**
     * Renders the current filter with alpha 1 and then applies the erase paths; without a state or
     * filter it falls back to getStickerEraseBitmap.
     */
    suspend fun getStickerNoAlphaBitmap(): Bitmap? {
        val state = stickerList.get(stickerView.currentFocusSticker?.id ?: 0)
        val property = state?.filterState?.current?.clone()
        property?.alpha = 1.0f
        val sourceBitmap = state?.bitmap
        val bitmap = if (sourceBitmap != null && property != null) {
            gpuAttachHandler.generateBitmapWithFilter(property, sourceBitmap)
        } else {
            null
        }
        if (bitmap == null) {
            return getStickerEraseBitmap()
        }
        val erased = (stickerView.currentFocusSticker as? StickEraseView)?.eraseBitmap(bitmap)
        if (isValidBitmap(erased)) {
            return erased
        }
        return null
    }

    /**
     * Works like onScaleEnd, but chooses by preComposeEditType.
     */
    fun handleOnZoomViewInEdit() {
        if (preComposeEditType == ComposeEditType.COMPOSE_OPACITY || preComposeEditType == ComposeEditType.COMPOSE_ADJUST) {
            runInContinueScope {
                alignFlow.emit(true)
            }
        } else {
            (stickerView.context as? LifecycleOwner)?.lifecycleScope?.launch {
                postComposeChange(ComposeEditType.COMPOSE_MOVE_SCALE)
            }
        }
    }

    /**
     * Loads the editor's current photo and returns without setup when it is null. It keeps a
     * mutable copy, sets up the editor view with callbacks that redraw the photo, and installs the
     * photo and the remove callback on the sticker layer.
     */
    override suspend fun initialize(params: EditorParams?, bitmap: Bitmap?) {
        val mainBitmap = photoEditor().getBitmapByStep(stepManager.currentStep(), true, false) ?: return

        baseBitmap = quickCaptureView(mainBitmap)
        editorView().setup(
            EditorState.Input(
                baseBitmap,
                mainBitmap,
                object : EditCallback {
                    override fun onInitialized(state: EditState) {
                        renderResultBitmap()
                    }

                    override fun onUpdate(state: EditState) {
                        renderResultBitmap()
                    }

                    override fun onTapChanged() {
                        stickerView.imgView.invalidate()
                    }
                }
            )
        )

        cachedBitmap = mainBitmap
        stickerView.setSourceBitmap(mainBitmap)
        stickerView.imgView.setImageBitmap(mainBitmap)
        stickerView.imgView.setImageStickerStable(false)
        stickerView.imgView.setTextStickerStable(true)
        // A large z draws the image view above siblings that have a lower z.
        stickerView.imgView.z = System.currentTimeMillis().toFloat()
        stickerView.imgView.removeCallback = { removeCallback.value.onClear() }
    }

    /** Shows the current step's photo under the added images again. */
    private fun renderResultBitmap() {
        cachedBitmap?.let { stickerView.imgView.setImageBitmap(it) }
        stickerView.imgView.invalidate()
    }

    // Snapshot of the rendered image, taken off the main thread
    private suspend fun quickCaptureView(bitmap: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
        // Bitmap.copy returns null when the copy fails.
        bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    /**
     * Loads the sticker's bitmap for step (from its path when step is null) and sets it with the
     * step's recorded area. For an eraser sticker, it also restores the alpha and erase paths the
     * history gives.
     */
    suspend fun handleUpdateStickerBitmap(
        step: EditStep?,
        stickerView: IMGDataView
    ) {
        val updateBitmap = if (step == null) {
            loadStickerBitmap(stickerView)
        } else {
            getBitmapByStep(stickerView, step, stepHistory)
        }
        // When isBitmapValid rejects the bitmap, the sticker keeps its previous bitmap and area.
        if (!isBitmapValid(updateBitmap)) {
            return
        }

        // The first area the step records wins; after that comes the sticker's visible rect, then
        // a stickerSize square at the origin.
        val areaRect = when {
            step?.rectInfo?.rect != null -> step.rectInfo?.rect
            step?.stickerData?.data != null -> step.stickerData?.data
            step?.areaInfo?.area != null -> step.areaInfo?.area
            step?.boundsInfo?.bounds != null -> step.boundsInfo?.bounds
            else -> null
        } ?: stickerView.imgData.visibleRect ?: RectF(0f, 0f, stickerSize.toFloat(), stickerSize.toFloat())

        stickerView.setBitmapWithRect(updateBitmap!!, areaRect)
        stickerView.imgData.currentBitmap = updateBitmap

        if (stickerView is EraserStickerView) {
            val (alpha, paths) = getEraseInfo(stickerView)
            stickerView.imgData.imgAlpha = alpha
            stickerView.imgData.eraseDrawPathList.clear()
            stickerView.imgData.eraseDrawPathList.addAll(paths)
        }
    }

    /**
     * False when the session recorded no steps. Otherwise true when the set of sticker view ids
     * differs from the editor's previous compose step, e.g. current {1, 2, 3} against {1, 2}, or
     * when a session step of a listed kind touched a sticker still on the canvas.
     */
    internal fun hasStickerChanges(): Boolean {
        if (!stepHistory.hasSteps()) return false

        val currentStickers = editorView().imgView.allStickers.mapNotNull { (it as? IMGDataView)?.imgData }
        // Index currentIndex − 1 of the editor history; a missing step gives an empty list.
        val previousStickers = stepManager.steps.getOrNull(stepManager.currentIndex - 1)?.composeOperation?.imageDataList.orEmpty()

        val currentIds = currentStickers.map { it.viewId }.toSet()
        val previousIds = previousStickers.map { it.viewId }.toSet()

        // Added or removed stickers
        if ((currentIds - previousIds).isNotEmpty() || (previousIds - currentIds).isNotEmpty()) {
            return true
        }

        // Steps that touched a sticker still on the canvas
        return stepHistory.steps.any { step ->
            when (step.type.ordinal) {
                // Each ordinal reads the field in which its step kind records the view id.
                1 -> step.stickerRef?.viewId?.let { currentIds.contains(it) } == true
                7 -> step.areaInfo?.viewId?.let { currentIds.contains(it) } == true
                4 -> step.resolveStickerData()?.viewId?.let { currentIds.contains(it) } == true
                5 -> step.viewInfo?.viewId?.let { currentIds.contains(it) } == true
                9,
                10 -> step.rectInfo?.viewId?.let { currentIds.contains(it) } == true
                6,
                8 -> step.valueHolder?.value?.keys?.any { it in currentIds } == true
                3 -> step.resolveValueHolder()?.value?.keys?.any { it in currentIds } == true
                else -> false
            }
        }
    }

    /**
     * Disabling locks move, scale, rotate and delete and disables the focused sticker. In both
     * cases each data view loses its focus flag and the view is redrawn.
     */
    internal fun setEditingEnabled(isEnabled: Boolean) {
        val limitedMove = !isEnabled
        stickerView.imgView.lockMove = (limitedMove)
        stickerView.imgView.lockScale = (limitedMove)
        stickerView.imgView.lockRotate = (limitedMove)
        stickerView.imgView.lockDelete = (limitedMove)
        stickerView.currentFocusSticker?.isEnabled = isEnabled

        val imgView = stickerView.imgView
        for (i in 0 until imgView.childCount) {
            val imgChild = imgView.getChildAt(i)
            if (imgChild is IMGDataView) {
                imgChild.isStickerFocused = (false)
            }
        }

        imgView.allStickers.forEach { item ->
            (item as? EraserStickerView)?.canMoveRotate = (
                limitedMove
            )
        }
        imgView.invalidate()
    }

}
