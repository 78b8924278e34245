package com.lanbetec.addimage

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import android.widget.ImageView
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photo.component.edit.composite.view.CompositeGestureListener
import com.lanbetec.photoeditor.EditorListener
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.EditStepManager
import composite.CompositeCallback
import editbase.BaseEditManager
import gallery.photogallery.pictures.vault.album.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import me.selnotec.imaging.StickerConfiguration
import me.selnotec.imaging.utils.b
import sticker.Sticker
import stickeritem.EraseStickerItem
import stickerstate.StickerState

class AddImageManager : BaseEditManager(), AddImageListener, EditorListener {
    var selectedPosition: Int = 0
    val context: Context
    var baseBitmap: Bitmap? = null
    var cachedBitmap: Bitmap? = null
    var job: Job? = null
    val stepHistory: StepFactory
    var currentImagePath: String? = null
    val bitmapCache: BitmapCache
    val stepManager: EditStepManager
    var callbackRegistered = false
    val callbackLazy: Lazy<CompositeCallback>
    val editorType: Int

    val eventFlow: MutableSharedFlow<Any>
    val eventFlow2: MutableSharedFlow<Any>

    val anchorFlow: MutableSharedFlow<Any?>

    val composeBitmapCache: Lazy<Bitmap?>
    var composeEditType: ComposeEditType? = null

    override fun undo() {
        runInContinueScope {
            // currentStep is read before the index moves, so it is the step being undone. Its type
            // and ids decide what is restored, while previousStep supplies the hierarchy state.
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
            // Add, move/scale and copy steps skip reloading the compose bitmap. Every other type
            // reloads it by the undone step's ids.
            if (currentStep.editType !in listOf(
                    ComposeEditType.COMPOSE_ADD,
                    ComposeEditType.COMPOSE_MOVE_SCALE,
                    ComposeEditType.COMPOSE_COPY
                )
            ) {
                loadComposeBitmap(ids)
            }
            if (currentStep.hasLayers()) {
                restoreStickerLayers(ids)
            }

            // For these four types, the anchor owner's source bitmap is also reset from
            // previousStep.
            when(currentStep.editType) {
                ComposeEditType.COMPOSE_CROP,
                ComposeEditType.COMPOSE_REPLACE,
                ComposeEditType.COMPOSE_CUTOUT,
                ComposeEditType.COMPOSE_ERASER -> updateAnchorOwnerSrcBitmap(previousStep, currentStep.ids)
                else -> {

                }
            }

            // The refresh is posted so it runs on the view's thread after the restores above.
            stickerView.post {
                stickerView.getIMGView().refreshShowSrcImg()
                stickerView.getIMGView().invalidate()
            }

            if (stickerView.getComposeImageStickerCount() == 0) {
                sendSelectState()
            }
        }
    }

    fun updateImageVisibility(isMixed: Boolean) {
        if (b(baseBitmap)) {
            if (isMixed) {
                stickerView.setSourceBitmap(baseBitmap!!, true)
                stickerView.getIMGView().visibility = View.GONE
            } else {
                if (b(cachedBitmap)) {
                    stickerView.setSourceBitmap(cachedBitmap!!, true)
                    stickerView.getIMGView().visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The state is created only on a miss. An existing entry keeps its bitmap, and newBitmap is
     * then ignored.
     */
    fun getOrCreateStickerState(id: Int, newBitmap: Bitmap): StickerState {
        var state = stickerList[id]
        if (state == null) {
            state = StickerState(id, newBitmap)
            stickerList[id] = state
        }
        return state
    }

    fun cacheStickerBitmaps(cache: BitmapCache) {
        stickerView.getIMGView().allStickers.forEach { sticker ->
            if (sticker is EraseStickerItem) {
                val bmp = sticker.imgData.getCurrentBitmap()
                if (b(bmp)) {
                    val path = sticker.imgData.getCurrentImagePath()
                    cache.put(path, bmp!!)
                }
            }
        }
    }

    override fun startCompositeMode(compositeImagePath: String, callBackAddSticker: () -> Unit) {
        if (compositeImagePath.isEmpty()) return

        // If compose stickers already exist, only the sticker is added. The callback and gesture
        // listener setup below is skipped, so it is not installed twice.
        if (stickerView.getComposeImageStickerCount() > 0) {

            runInContinueScope {
                addNewSticker(compositeImagePath)
                callBackAddSticker()
            }

            return
        }

        runInContinueScope {
            // The flag keeps callbackLazy's callback from being added again on later calls.
            if (!callbackRegistered) {
                stickerView.compositeCallbacks.add(callbackLazy.value)
                callbackRegistered = true
            }

            addNewSticker(compositeImagePath)

            stickerView.getIMGView().setHandleRotateOnZoom(true)
            // cancel() sets this back to 0f.
            StickerConfiguration.e = 8f

            callBackAddSticker()

            val listener = CompositeGestureListener(StartCompositeModeListener(this@AddImageManager), stickerView)
            stickerView.gestureView.controller.addListener(listener)
            stickerView.gestureListener = listener
        }
    }

    override fun cancel() {
        runInContinueScope {
            detachAddImageAction()
        }
        stickerList.reset()
        stepHistory.clear()
        resetEditor()
        // 重置Sticker配置
        StickerConfiguration.e = 0f
    }

    fun applyStickerAlpha(alpha: Int, preventNotify: Boolean, force: Boolean, focusId: Long) {
        // A focusId of 0 means no target, and nothing changes.
        if (focusId == 0L) return
        val fitSticker = findStickerByViewId(focusId)
        fitSticker?.imgData?.setImgAlpha(alpha)

        // If no sticker matches, the state under id 0 is looked up.
        val state = stickerList[fitSticker?.id ?: 0]
        if (state != null) {
            applyFocusAlpha(state)
            applyFilterProperty(-1, state.filterState.transient, preventNotify, force, 1)
        }
    }

    fun replaceStickerBitmap(key: Int, newBitmap: Bitmap?, preventNotify: Boolean): StickerState? {
        if (stickerView.getCurrentFocusSticker() == null) return null

        // The argument is preferred, then focusedEraserBitmap. If both are null, the method
        // returns null. It also returns null when nothing is focused, even with a bitmap given.
        val replaceNewBitmap = newBitmap ?: focusedEraserBitmap ?: return null

        val state = stickerList[key] ?: return null
        val newState = state.withBitmap(key, replaceNewBitmap, preventNotify)

        stickerList[key] = newState
        return newState
    }

    fun clearCache() {
        // Clears only while a current sticker state exists.
        if (currentStickerState != null) stickerList.clear()
    }

    fun applyFocusAlpha(state: StickerState) {
        val focus = stickerView.getCurrentFocusSticker() as? EraseStickerItem
        if (focus == null) return
        val rawAlpha = focus.imgData.getImgAlpha()
        // Converts 0..255 to 0..1 in float, so 128 gives about 0.502 rather than 0 from integer
        // division.
        val normAlpha = rawAlpha.toFloat() / 255
        state.filterState.transient.setAlpha(normAlpha)
    }

    fun setupStickerView(sticker: Sticker, size: Size) {
        if (sticker is EraseStickerItem) {
            sticker.setFocusActivateType(1)
            val maxSize = context.resources.getDimensionPixelSize(R.dimen.dp_32)

            // The given size is kept only when both sides are positive and at least one is below
            // dp_32. Otherwise the sticker becomes a dp_32 square. For example, with dp_32 = 84
            // px, 40×200 stays 40×200, while 100×200 and 0×50 both become 84×84.
            if (size.width > 0 && size.height > 0 && (size.width < maxSize || size.height < maxSize)) {
                sticker.viewWidth = size.width
                sticker.viewHeight = size.height
            } else {
                sticker.viewWidth = maxSize
                sticker.viewHeight = maxSize
            }

            sticker.setCanFlipImageView(false)
            sticker.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    suspend fun updateStickerAnchorOwner( anchor: Sticker?, newBitmap: Bitmap?, preventNotify: Boolean): StickerState? {
        // Falls back to the focused sticker. Returns null when there is no sticker or no state for
        // it.
        val sticker = anchor ?: stickerView.getCurrentFocusSticker() ?: return null

        val state = stickerList[sticker.id] ?: return null
        val newState = state.withBitmap(sticker.id, newBitmap, preventNotify)

        stickerList.update(newState)

        // Emitted after stickerList is updated, so collectors see the new state.
        anchorFlow.emit(sticker)
        return newState
    }
}
