package com.lanbetec.addimage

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

class AddImageManager(
    val context: Context,
    private val editStepManager: EditStepManager,
    val bitmapCacheManager: BitmapCache,
) : BaseEditManager(),
    AddImageListener,
    EditorListener {
    private val actionFlow = AdUtil.createSharedFlow(7)

    @JvmField
    val bitmapFlow = AdUtil.createSharedFlow(7)

    @JvmField
    val eventFlow = AdUtil.createSharedFlow(7)

    @JvmField
    val eventFlow2 = AdUtil.createSharedFlow(7)

    @JvmField
    val anchorFlow = AdUtil.createSharedFlow(7)
    private var job: Job? = null

    @JvmField
    val alignFlow = AdUtil.createSharedFlow(7)
    private var callbackRegistered = false
    private var baseBitmap: Bitmap? = null
    private var cachedBitmap: Bitmap? = null
    var editState: Int = 0

    private val stepHistory = StepFactory()
    private var currentImagePath: String = ""

    private var bitmapCropper: Canceller? = null

    private val composeBitmapCache by lazy(LazyThreadSafetyMode.NONE) { BitmapCache(context, false, 20) }
    private var composeEditType = ComposeEditType.NONE

    // 记录滤镜信息
    private val filterProperties = HashMap<Int, FilterProperty>()
    private val stickerSize =
        CompatUtil.getDimensionPixelSize(R.dimen.dp_140)

    /**
     * NONE skips synchronization, so first access must come from a single thread.
     */
    private val composeEditView by lazy(LazyThreadSafetyMode.NONE) {
        createEditView() as CompositeEditView
    }

    private val compositeViewRemoveCallback by lazy { CompositeViewRemoveCallback(this) }
    private val mGLController by lazy(LazyThreadSafetyMode.NONE) {
        GLController((createEditView() as CompositeEditView).getIMGView())
    }

    private val mGLHandler by lazy(LazyThreadSafetyMode.NONE) {
        GLAttachHandler(
            context,
            getStickerView(),
            getStickerList(),
            ImageMemoryCache(48, 4),
            getLifecycleScope()
        )
    }

    private val compositeViewCallback by lazy { CompositeViewCallback(this) }
    private val imageDispatcher = ThreadUtils.newThreadPool(5).asCoroutineDispatcher()

    private val layerCount = MobileUtils.getScreenWidth(context)

    private var viewStates = SparseArray<Parcelable>()

    /**
     * A null item returns without emitting. A null bitmap leaves the sticker list untouched but
     * still emits the anchor.
     */
    suspend fun emitSticker(eraseStickerItem: EraseStickerItem?, bitmap: Bitmap?) {
        if (eraseStickerItem == null) return
        val newState = if (bitmap != null) {
            getOrCreateStickerState(eraseStickerItem.id, bitmap)
        } else {
            null
        }
        newState?.let {
            getStickerList().put(eraseStickerItem.id, it)
        }
        anchorFlow.emit(eraseStickerItem)
    }

    suspend fun handleCropBack(cropper: BitmapCropper) {
        val srcBitmap = getSourceBitmap() ?: return
        val focusItem = getStickerView().currentFocusSticker as? EraseStickerItem
        // Returns without changes if the focused sticker is not an EraseStickerItem or the crop
        // yields null.
        val cropped = focusItem?.extractBitmap(srcBitmap)?.let { cropper.crop(it) } ?: return
        val focusSticker = getStickerView().currentFocusSticker
        focusSticker?.imgData?.currentBitmap = cropped
        (focusSticker as? EraseStickerItem)?.refreshBitmap()
        val size = getPreviewSize()
        // The view is invalidated on the main thread.
        withContext(Dispatchers.Main.immediate) {
            getStickerView().invalidate()
        }
        val state = updateStickerAnchorOwner(null, cropped, true)
        if (state != null) {
            // needUpdate is set before attach so the handler treats the state as changed.
            state.needUpdate = true
            getGlHandler().attach(state)
        }
    }

    suspend fun loadComposeBitmap(list: List<*>) {
        // Keys that are not Long are skipped silently.
        for (key in list) {
            if (key !is Long) continue
            val sticker = findSticker(key)
            // 查找最近一次包含该 view 的步骤
            var step: EditStep? = null
            // Find the newest step at or before the current index that includes this view. If none
            // matches, the step stays null and is still passed to applyStep.
            for (index in stepHistory.currentIndex downTo 1) {
                if (stepHistory.steps[index].viewIds().contains(key)) {
                    step = stepHistory.steps[index]
                    break
                }
            }
            if (sticker != null) {
                applyStep(step, sticker)
                anchorFlow.emit(sticker)
            }
        }
    }

    suspend fun saveStickerBitmapToFile(operation: ComposeOperation) {
        for (data in operation.imageDataList) {
            val viewId = data.viewId
            val item = findSticker(viewId) as? EraseStickerItem ?: continue
            val path = createImagePath()
            val currentBitmap = data.currentBitmap ?: continue
            // 最近的相关步骤既不是新图类型也不是移动缩放时才需要保存
            var needSave = false
            // Walk back from the current step, stopping at index 1 so step 0 is never examined. A
            // new-bitmap step ends the search without saving, move/scale steps are passed over,
            // and any other step touching this view forces a save.
            for (index in stepHistory.currentIndex downTo 1) {
                val step = stepHistory.steps[index]
                if (!step.viewIds().contains(viewId)) continue
                if (step.type.isNewBitmapType()) break
                if (step.type != ComposeEditType.COMPOSE_MOVE_SCALE) {
                    needSave = true
                    break
                }
            }
            if (needSave) {
                withContext(imageDispatcher) {
                    // The quality argument of 100 has no effect for PNG, which is lossless. The
                    // write runs on the five-thread image dispatcher rather than the caller's
                    // thread.
                    FileOutputStream(path).use {
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                }
                // The path is set on both the operation data and the live sticker's data, so both
                // point at the file just written.
                data.setCurrentImagePath(path)
                data.setCurrentImagePathForStep(path)
                item.imgData.setCurrentImagePathForStep(path)
                item.imgData.setCurrentImagePath(path)
            }
        }
        // History is cleared after every call, even when no file was written.
        stepHistory.reset()
    }

    suspend fun updateAnchorOwnerSrcBitmap(step: EditStep, ids: List<Long>) {
        for (id in ids) {
            val item = findSticker(id) as? EraseStickerItem ?: continue
            val bitmap = StepRenderer.renderStep(item, step, stepHistory)
            if (isBitmapValid(bitmap)) {
                val state = getStickerList().get(item.id)
                if (state != null) {
                    // Only an existing state is replaced, and only with a valid rendered bitmap;
                    // otherwise the old state is kept.
                    getStickerList().put(item.id, state.copyWithBitmap(item.id, bitmap!!, true))
                }
            }
        }
    }

    fun applyFilterProperties(list: List<*>) {
        for (key in list) {
            if (key !is Long) continue
            val item = findSticker(key) as? EraseStickerItem ?: continue
            val state = getStickerList().get(item.id) ?: continue
            var property = editStepManager.currentStep()?.operation?.filterMap
                ?.get(item.imgData.viewId) ?: FilterProperty()
            // A filter recorded in step history takes precedence over the current step's
            // filterMap, which in turn takes precedence over a default FilterProperty.
            stepHistory.findFilterProperty(item.imgData.viewId)?.let { property = it }
            // Converts alpha from the 0..255 range to 0..1; for example, 128 becomes about 0.502.
            property.setAlpha(item.imgData.imgAlpha.toFloat() / 255)
            val filter = state.filter
            filter.setProperty(property)
            filter.update()
        }
    }

    companion object {
        @JvmStatic
        fun isSpecialFilter(name: String): Boolean {
            return name == "Contrast" || name == "BW2" || name == "Film" || name == "Sun" || name == "Time"
        }
    }
}
