package com.lanbetec.addimage

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray
import android.widget.FrameLayout
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photoeditor.EditAction.EditSnapshot
import com.lanbetec.photoeditor.EditorListener
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.ComposeOperation
import com.lanbetec.photoeditor.step.EditStepManager
import com.lanbetec.photoeditor.util.FilterPropertyFactory
import ia.ActionEvent
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.a1_2
import kotlinx.coroutines.flow.u_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.selnotec.imaging.StickerConfiguration
import me.selnotec.imaging.j
import me.selnotec.imaging.view.image.erase.OptionType
import xb.BaseEditManager
import yp.Sticker
import zp.DrawPath
import zp.DrawPathListener
import zp.StickEraseView

class AddImageManager : BaseEditManager(), AddImageListener,
    EditorListener {

    var cachedBitmap: Bitmap? = null
    var baseBitmap: Bitmap? = null
    val context: Context
    val editStepManager: EditStepManager
    val bitmapCache: BitmapCache
    val stepHistory: StepFactory
    var currentImagePath: String? = null
    val composeBitmapCache: Lazy<*>
    var composeEditType: ComposeEditType? = null
    val filterProperties: HashMap<Int, FilterProperty> = HashMap()
    val glController: Lazy<*>
    val layerCount: Int
    var savedHierarchyState: SparseArray<Parcelable>? = null
    val actionFlow: u_2<ActionEvent>
    val eventFlow2: u_2<*>
    val stickerFlow: u_2<*>
    val bitmapFlow: u_2<*>
    val imageDispatcher: a1_2

    fun applyEdits() {
        runInContinueScope {
            val bitmap: Bitmap?
            val ref = Ref.ObjectRef<ComposeOperation?>()
            // With sticker changes, a snapshot becomes a new compose step. Without them, the base
            // bitmap and the saved view hierarchy are restored.
            if (hasStickerChanges()) {
                val snapshot = snapshotCurrent()
                if (snapshot == null) {
                    bitmap = null
                } else {
                    bitmap = snapshot.first
                    ref.element = this.addStep(snapshot, null)
                    updateBitmapCache(bitmapCache)
                }
                // State is restored only when a step was actually created. A null snapshot leaves
                // both the bitmap and the step null.
                ref.element?.savedState?.let { photoEditor.restoreState(it) }
            } else {
                bitmap = this.baseBitmap
                photoEditor.restoreState(this.savedHierarchyState)
            }
            FilterPropertyFactory.awaitLayout(
                editorView
            )
            editorView.applySnapshot(EditSnapshot(bitmap, this.cachedBitmap, ref.element))
            actionFlow.emit(ActionEvent(true, false))
            // Stickers and editor state are cleared only after the snapshot is applied and the
            // event is emitted.
            stickerList.clear()
            resetEditor()
            StickerConfiguration.e = 0f
            val element = ref.element
            // A null step means nothing was recorded, so the pending step history is discarded
            // instead of being saved to file.
            if (element == null) {
                this.stepHistory.discard()
            } else {
                saveStickerBitmapToFile(element, this)
            }
        }
    }

    fun saveFilterProperties() {
        // The map is emptied first, so stickers that were removed since the last save are not
        // kept.
        filterProperties.clear()
        val stickers = compositeEditView.imgView.getAllStickers()
        val map = HashMap<Int, FilterProperty>()
        for (sticker in stickers) {
            // Only erase stickers that have a filter property are saved. Clones keep later edits
            // to the live filters from changing the saved copies.
            if (sticker is StickEraseView) {
                val property: FilterProperty? = this.stickerList.get(sticker.id)?.filterHolder?.filterProperty
                if (property != null) {
                    val id = sticker.id
                    val clone = property.clone()
                    map[id] = clone
                }
            }
        }
        filterProperties.putAll(map)
    }

    fun applyEraser(erasePaths: List<DrawPath>) {
        val sticker = compositeEditView.currentFocusSticker as? StickEraseView

        if (sticker != null) {
            // 恢复非橡皮擦状态
            val listener: DrawPathListener? = sticker.drawPathListener
            val optionType = OptionType.NONE
            listener?.setEraseType(optionType, false)

            // 获取原始 eraseDrawPathList
            val eraseDrawPathList = getStickerEditState(sticker).second

            // 更新 StickEraseView 的 imgData.eraseDrawPathList
            sticker.imgData.eraseDrawPathList.clear()
            sticker.imgData.eraseDrawPathList.addAll(eraseDrawPathList)
            sticker.imgData.eraseDrawPathList.addAll(erasePaths)
        }

        postComposeChange(
            eraserPath = erasePaths,
            editType = ComposeEditType.COMPOSE_ERASER
        )

        // The eraser bitmap is rendered on the IO dispatcher only when no sticker has focus. The
        // result is emitted back on the scope's context.
        if (getFocusedSticker() == null) {
            this.runInContinueScope {
                val bitmap = withContext(Dispatchers.IO) { renderEraserBitmap(sticker) }
                emitSticker(sticker, bitmap)
            }
        }
    }

    fun setCurrentEditType(editType: ComposeEditType) {
        this.composeEditType = editType
    }

    fun applyFilterEffect(composeEditType: ComposeEditType, onEnd: (() -> Unit)? = null) {
        runInContinueScope {

            val modifiedStickerIds = getModifiedStickerIds()
            photoEditor.applyPending()
            postComposeChange(
                editType = composeEditType,
                changedStickerIds = modifiedStickerIds,
                onDone = onEnd)
            // The edit type goes back to NONE after the change is posted, so the next call starts
            // clean.
            setCurrentEditType(ComposeEditType.NONE)
        }
    }

    fun setEraserAlpha(progress: Int) {
        val focusedSticker = compositeEditView.currentFocusSticker
        (focusedSticker as? StickEraseView)?.setEraseAlpha(progress)
    }

    fun asyncUpdatePieceBitmap(viewId: Int) {
        this.runInContinueScope {
            // An unknown view id is ignored.
            val state = this.stickerList.get(viewId) ?: return@runInContinueScope
            state.needsUpdate = true
            glAttachHandler.attach(state)
        }
    }

    fun updateStickerZoom(zoom: Int) {
        val focusedSticker = compositeEditView.currentFocusSticker as? StickEraseView
        val stickerZoomFactor = focusedSticker?.stickZoomFactor ?: 1.5f
        val groupScaleFactor = compositeEditView.groupScaleFactor
        focusedSticker?.updateZoom(stickerZoomFactor * groupScaleFactor, zoom)
    }

    fun attachFocusedSticker() {
        val currentFocusSticker = compositeEditView.currentFocusSticker
        val latestNonFocusSticker = compositeEditView.latestNonFocusSticker
        val imgData = currentFocusSticker?.imgData
        if (currentFocusSticker != null && imgData != null) {
            val focusedSticker = compositeEditView.currentFocusSticker as StickEraseView
            val id = focusedSticker.id
            val focusedEraserBitmap = focusedEraserBitmap
            if (focusedEraserBitmap != null) {
                // 0 is passed when there is no non-focused sticker.
                val id2 = latestNonFocusSticker?.id ?: 0
                attachNegativeView(currentFocusSticker, id, id2, focusedEraserBitmap)
            }
        }
    }

    fun setEraserSize(progress: Int) {
        val focusedSticker = compositeEditView.currentFocusSticker as? StickEraseView
        val stickerZoomFactor = focusedSticker?.stickZoomFactor ?: 1.5f
        val groupScaleFactor = compositeEditView.groupScaleFactor
        if (focusedSticker != null) {
            val scale = stickerZoomFactor * groupScaleFactor
            val listener = focusedSticker.drawPathListener
            if (listener != null) {
                val outlinePaint = listener.outlinePaint
                listener.eraseSize = progress
                // Stroke width follows the progress and is divided by the current zoom
                listener.strokeWidth = listener.maxStrokeWidth * progress / listener.maxEraseSize / scale
                listener.erasePaint.strokeWidth = listener.strokeWidth
                outlinePaint.strokeWidth = listener.strokeWidth
                listener.strokeRadius = listener.strokeWidth / 2
                // The cached cursor is dropped so that it is rebuilt at the new stroke width.
                listener.cachedCursor = null
                listener.invalidate()
            }
        }
    }

    fun attachNegativeView(pieceView: Sticker, viewId: Int, relatedViewId: Int, bitmap: Bitmap) {
        val polarityStickLayout = compositeEditView.polarityStickLayout
        var hasNegativeStick = false

        // 检查当前 polarityStickLayout 下是否有 negativeStick
        for (i in 0 until polarityStickLayout.childCount) {
            val child = polarityStickLayout.getChildAt(i)
            // Identity check: the negative stick counts as present only if this exact view is
            // already a child of the layout.
            if (child === polarityStickLayout.O) {
                hasNegativeStick = true
                break
            }
        }

        // 如果没有 negativeStick，则创建一个
        if (!hasNegativeStick) {
            val imageView = stickerList.createNegativeView(polarityStickLayout, false)!!
            val callback = NegativeStickCallback(this)
            val negativeStick = polarityStickLayout.O
            // The callback is replaced on every creation pass, even when O is already set and no
            // view is added.
            polarityStickLayout.Q = callback
            if (negativeStick == null) {
                polarityStickLayout.O = imageView
                // 将 negativeStick 添加到 polarityStickLayout 中
                polarityStickLayout.addView(imageView, 0, FrameLayout.LayoutParams(50, 50))
                polarityStickLayout.setStickMoveCallback(j(polarityStickLayout))
            }
        }
        // 获取或创建 eraseState
        val eraseState = getOrCreateStickerState(viewId, bitmap)
        // 获取目标状态
        val targetState = stickerList.get(relatedViewId)

        // 应用 focus 效果
        applyFocusAlpha(eraseState)

        // 更新位图
        this.lifecycleScope.launch {
            attachNegativeViewTask(this@AddImageManager, eraseState, targetState)
        }
    }

}
