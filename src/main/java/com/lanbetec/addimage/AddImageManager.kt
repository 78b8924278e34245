package com.lanbetec.addimage

import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.EditStep
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.addimage.step.StepRenderer
import ia.ActionState
import ia.DismissState
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.core.sticker.c_2
import me.selnotec.imaging.utils.b
import me.selnotec.imaging.view.m_2
import pp.CompositeCallback
import pp.CompositeRemoveCallback
import yp.Sticker

class AddImageManager() {

    lateinit var imageEditor: ImageEditor

    /**
     * Returns the sticker's bitmap for this step, using the cached render if there is one and
     * otherwise rendering it from the freshly loaded sticker bitmap.
     */
    private suspend fun getBitmapByStep(sticker: Sticker, step: EditStep, stepManager: StepFactory): Bitmap? {
        val stickerId = sticker.imgData.viewId
        val key = getStickerKey(step, sticker)
        val bitmap = imageCache.get(getStickerKey(step, sticker))

        // A valid cached bitmap is returned as is
        if (b(bitmap)) {
            return bitmap
        }
        val loadBitmap = loadStickerBitmap(sticker)
        if (!b(loadBitmap)) {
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
            // Steps whose config ignores the cache bitmap are rendered again on every call and
            // never stored under the step's key.
            if (!step.config.ignoreCacheBitmap()) {
                imageCache.put(key, it)
            }
        }
    }

    class RemoveCallback(private val manager: AddImageManager) : CompositeRemoveCallback {
        override fun onClear() {
            manager.apply {
                imageEditor.imgView.i.h()
            }
        }
    }

    class CompositeViewCallback(private val manager: AddImageManager) : CompositeCallback {
        override fun onEditStart() {

        }

        override fun onEditEnd() {

        }

        override fun onStickerSelected(sticker: c_2) {
        }

        override fun onStickerDeselected(sticker: c_2) {
        }

        override fun onMove(dx: Float, dy: Float) {
        }

        override fun onPreviewStart() {
        }

        override fun onRemove(sticker: Any?): Boolean {
            manager.bitmapCropper?.reset()
            // Only a Sticker is passed as the delete target; any other value posts the delete
            // without one.
            if (sticker != null && sticker is Sticker) {
                manager.postComposeChange(ComposeEditType.COMPOSE_DELETE, sticker)
            } else {
                manager.postComposeChange(ComposeEditType.COMPOSE_DELETE)
            }
            manager.runInContinueScope {
                manager.bitmapFlow.emit(DismissState(true, true))
            }
            // Returns true only when no image stickers remain, which also switches the view to its
            // empty state.
            val emptyState = manager.stickerView.composeImageStickerCount == 0
            if (emptyState) {
                manager.stickerView.refreshEmptyState(true)
            }
            return emptyState
        }

        override fun onScaleEnd() {
            // Opacity and adjust modes only request a realign; other modes cancel the crop in
            // progress and post a move/scale change that checks the cache.
            if (manager.composeEditType == ComposeEditType.COMPOSE_OPACITY || manager.composeEditType == ComposeEditType.COMPOSE_ADJUST) {
                manager.runInContinueScope {
                    manager.alignFlow.emit(true)
                }
            } else {
                manager.bitmapCropper?.cancel()
                manager.postComposeChange(ComposeEditType.COMPOSE_MOVE_SCALE, checkCacheUpdate = true)
            }
        }

        override fun onRightTopClick() {
            manager.runInContinueScope {
                // The crop is committed before the flip save starts, and the save job is kept in
                // job.
                manager.bitmapCropper?.commit()
                manager.job = manager.runInContinueScope { manager.saveFlipClick() }
            }
        }

        override fun onCopySuccess(stickerId: Long, sticker: m_2?) {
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

        override fun onContentTap(text: IMGText, stickerView: m_2) {
            manager.runInContinueScope { manager.apply { stickerView.contentTap() } }
        }

        override fun onShowing(sticker: m_2, indexChanged: Boolean) {
            manager.runInContinueScope {
                // Falls back to 0 when there is no unfocused sticker.
                val stickerId = manager.stickerView.latestNonFocusSticker?.id ?: 0
                manager.bitmapFlow.emit(DismissState(sticker.id, stickerId, true, indexChanged))
                // Records a new step only for draw type 1 when an image sticker changed its order
                if (manager.imageEditor.imgView.drawType == 1) {
                    if (indexChanged && sticker is Sticker) {
                        // The view hierarchy state is captured when the order changes and stored
                        // with the new step; no step is added when snapshotCurrent returns null.
                        val containerState = SparseArray<Parcelable>().apply {
                            manager.imageEditor.imgView.saveHierarchyState(this)
                        }
                        manager.snapshotCurrent()?.let { manager.addStep(it, containerState) }
                    }
                }
            }
        }
    }
}
