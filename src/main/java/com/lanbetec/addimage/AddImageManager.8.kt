package com.lanbetec.addimage

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import base.BaseEditManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photoeditor.FilterListener
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.gl.GLAttachHandler
import com.lanbetec.photoeditor.step.EditStepManager
import com.lanbetec.photoeditor.util.StickUtil
import holder.StickerList
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.utils.isValidBitmap
import me.selnotec.imaging.view.image.erase.EraseDrawPath
import me.selnotec.imaging.view.image.erase.StickEraseView
import render.StickerState
import sticker.Sticker

class AddImageManager(
    private val context: Context,
    private val defaultSize: Int
) : BaseEditManager(), AddImageListener, FilterListener {
    var preComposeEditType: ComposeEditType? = null

    private val editStepManager: EditStepManager = EditStepManager()

    val gpuAttachHandler by lazy {
        GLAttachHandler<StickerState>()
    }

    val alignFlow = MutableSharedFlow<Boolean>()

    private val stepFactory: StepFactory = StepFactory(activityMain, parentManager.lifecycleScope)

    val imageCache by lazy {
        BitmapCache()
    }

    /**
     * The first access adds the view to editBgLayer. Being lazy, it is added only once.
     */
    val stickerView by lazy {
        CompositeEditView(context).apply {
            editBgLayer.addView(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val stickerList: StickerList<StickerState> by lazy {
        stickerView.imgView.sticker as StickerList<StickerState>
    }

    fun getChangedFilterProperties(changedIds: List<Long>): HashMap<Long, FilterProperty> {
        val map = HashMap<Long, FilterProperty>()
        for (id in changedIds) {
            val sticker = findStickerByViewId(id)
            if (sticker is StickEraseView) {
                val filterState = stickerList.get(sticker.id)?.filterState
                if (filterState != null) {
                    // The result is keyed by imgData.viewId, not the sticker id. Ids that match no
                    // erase view, or that have no filter state, are left out.
                    map[sticker.imgData.viewId] = filterState.current.clone()
                }
            }
        }
        return map
    }

    override fun onFilterChange(
        id: Int,
        filterProperty: FilterProperty,
        flag: Boolean,
        render: Boolean,
        value: Int
    ) {
        // -1 targets the sticker that currently has focus
        val state = if (id == -1) getCurrentStickerState() else stickerList.get(id)
        // A missing state, such as -1 with nothing focused, makes this a no-op.
        if (state == null) {
            return
        }
        gpuAttachHandler.updateFilter(state, filterProperty, value, flag)
        if (render) {
            stickerList.requestRender()
        }
    }

    override fun onFilterCancel() {
        gpuAttachHandler.cancelPreview(getCurrentStickerState())
    }

    fun getCurrentStickerId(): Int {
        if (stickerView.currentFocusSticker == null) {
            return 0
        }
        // The focused sticker must be a StickEraseView, or this cast throws. With nothing focused,
        // 0 is returned.
        return (stickerView.currentFocusSticker as StickEraseView).id
    }

    override fun onFilterPreview(property: FilterProperty) {
        val state = getCurrentStickerState() ?: return
        gpuAttachHandler.preview(state, property)
    }

    fun getCurrentStickerSize(): Size {
        val visibleRect = stickerView.currentFocusSticker?.imgData?.visibleRect
        if (visibleRect != null) {
            // Rect sizes are truncated, so 100.7 becomes 100. With no focused sticker a
            // defaultSize square is returned.
            return Size(visibleRect.width().toInt(), visibleRect.height().toInt())
        }
        return Size(defaultSize, defaultSize)
    }

    override fun getFilterProperty(id: Int, current: Boolean): FilterProperty? {
        if (current) {
            return getStickerState(id)?.filterState?.current
        }
        return getStickerState(id)?.filterState?.origin
    }

    fun getCurrentStickerBitmap(): Bitmap? {
        // Id 0 is used when nothing has focus. If the list has no bitmap for that id, the view's
        // own image is used.
        val id = stickerView.currentFocusSticker?.id ?: 0
        val bitmap = stickerList.get(id)?.bitmap
        if (bitmap == null) {
            val sticker = stickerView.imgView.allStickers.firstOrNull {
                it is StickEraseView && it.id == id
            }
            return (sticker as? StickEraseView)?.image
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

    override suspend fun applyFilter(property: FilterProperty, id: Int) {
        val state = getStickerState(id) ?: return
        val handler = gpuAttachHandler
        // The filter is applied only when the state reports that the property differs.
        if (state.needUpdate(property)) {
            handler.applyFilter(state, property, false)
        }
    }

    /**
     * Alpha and erase paths of the sticker: the current step's values, overridden by the
     * opacity and extended by the eraser and copy steps recorded since the sticker's base step.
     */
    fun getEraseInfo(sticker: Sticker): Pair<Int, List<EraseDrawPath>> {
        // Alpha starts at the base step's value (255 if none) and is replaced by the step
        // factory's opacity, scaled from 0..1 to 0..255 and truncated: 0.5 gives 127.
        var alpha = getOriginEraseInfo(sticker).first
        val originPaths = getOriginEraseInfo(sticker).second
        val viewId = sticker.imgData.viewId
        val factory = stepFactory
        val property = factory.getFilterProperty(viewId)
        val stepAlpha = if (property != null) (property.alpha * 255).toInt() else null
        if (stepAlpha != null) {
            alpha = stepAlpha
        }

        val stepViewId = sticker.imgData.viewId
        val paths = ArrayList<EraseDrawPath>()
        // Only steps between this sticker's base step and the current index count. With no base
        // step the walk goes all the way back to index 0.
        val startIndex = factory.findStep(factory.currentIndex, stepViewId)?.index ?: 0
        // Walks from the newest step backwards, so paths are collected newest first.
        for (index in factory.currentIndex downTo startIndex) {
            if (factory.steps[index].type == ComposeEditType.COMPOSE_ERASER) {
                val eraserData = factory.steps[index].eraserData
                // Eraser and copy steps may belong to other stickers, so each one is matched on
                // viewId.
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
        // The base step's own erase paths are kept only when that step is at index 0 or no base
        // step was found.
        if (baseIndex <= 0) {
            result.addAll(originPaths)
        }
        result.addAll(paths)
        return Pair(alpha, result)
    }

    override fun onFilterConfirm(type: Int) {
        gpuAttachHandler.confirm(getCurrentStickerState())
    }

    fun getCurrentStickerState(): StickerState? {
        val sticker = stickerView.currentFocusSticker ?: return null
        return stickerList.get(sticker.id)
    }

    fun getStickerLimit(): Int {
        return stickerView.imgView.stickerLimitCount
    }

    fun getOriginEraseInfo(sticker: Sticker): Pair<Int, List<EraseDrawPath>> {
        // With no current step, or no image data for this viewId, the result is fully opaque with
        // no paths.
        val imageList = editStepManager.currentStep()?.stepData?.imageDataList
            ?: return Pair(255, emptyList())
        val data = imageList.firstOrNull { it.viewId == sticker.imgData.viewId }
            ?: return Pair(255, emptyList())
        val paths = ArrayList<EraseDrawPath>()
        paths.addAll(data.eraseDrawPathList)
        return Pair(data.imgAlpha, paths)
    }

    suspend fun loadStickerBitmap(sticker: Sticker): Bitmap? {
        val bitmap = imageCache.get(sticker.imgData.currentImagePath)
        if (bitmap == null) {
            val context = stickerView.context
            return StickUtil.loadBitmap(context, sticker.imgData.currentImagePath ?: "")
        }
        return bitmap
    }

    fun getCoroutineScope(): CoroutineScope {
        val owner = parentView.context as? LifecycleOwner
        // A context that is not a LifecycleOwner gets a fresh MainScope on every call, which no
        // lifecycle cancels.
        return owner?.lifecycleScope ?: MainScope()
    }

    fun getStickerEraseBitmap(): Bitmap? {
        val state = stickerList.get(stickerView.currentFocusSticker?.id ?: 0)
        val bitmap = if (state != null) {
            (stickerView.currentFocusSticker as? StickEraseView)?.applyErase(state.bitmap)
        } else {
            (stickerView.currentFocusSticker as? StickEraseView)?.eraserBitmap
        }
        if (isValidBitmap(bitmap)) {
            return bitmap
        }
        return null
    }

    fun getCurrentImgData(): IMGImageData {
        return stickerView.currentFocusSticker?.imgData ?: IMGImageData()
    }

    suspend fun getStickerNoAlphaBitmap(): Bitmap? {
        val state = stickerList.get(stickerView.currentFocusSticker?.id ?: 0)
        // Alpha is forced to 1 on a clone, so the render is opaque and the sticker's current
        // filter state keeps its own alpha.
        val property = state?.filterState?.current?.clone()
        property?.alpha = 1.0f
        val sourceBitmap = state?.bitmap
        val bitmap = if (sourceBitmap != null && property != null) {
            gpuAttachHandler.renderBitmap(sourceBitmap, property)
        } else {
            null
        }
        // If there is no state or no bitmap to render, the erase-only bitmap is returned instead.
        if (bitmap == null) {
            return getStickerEraseBitmap()
        }
        val erased = (stickerView.currentFocusSticker as? StickEraseView)?.applyErase(bitmap)
        if (isValidBitmap(erased)) {
            return erased
        }
        return null
    }

    fun handleOnZoomViewInEdit() {
        // Opacity and adjust only request alignment. Other types post a move/scale change, which
        // is skipped when the context is not a LifecycleOwner.
        if (preComposeEditType == ComposeEditType.COMPOSE_OPACITY || preComposeEditType == ComposeEditType.COMPOSE_ADJUST) {
            continueWith {
                alignFlow.emit(true)
            }
        } else {
            (parentView.context as? LifecycleOwner)?.lifecycleScope?.launch {
                postComposeChange(ComposeEditType.COMPOSE_MOVE_SCALE)
            }
        }
    }
}
