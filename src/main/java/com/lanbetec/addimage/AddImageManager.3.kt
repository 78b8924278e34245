package com.lanbetec.addimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.view.Gravity
import base.BaseEditManager
import com.lanbetec.addimage.Canceller
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.EditStep
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photo.component.edit.composite.view.CompositeAttachHelper
import com.lanbetec.photo.component.edit.composite.view.CompositeViewCallback
import com.lanbetec.photoeditor.EditorListener
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.EditStepManager
import com.lanbetec.photoeditor.step.EditType
import glsticker.StickerState
import imagesticker.ImageSticker
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.a1_2
import kotlinx.coroutines.flow.u_2
import kotlinx.coroutines.withContext
import me.selnotec.imaging.core.IMGImageData
import sticker.Sticker

class AddImageManager(val context: Context) : BaseEditManager(), AddImageListener,
    EditorListener {

    companion object {
        /**
         * Keys are a sum, so different step and view pairs can collide: a hash of 10 with viewId 5
         * gives "15", the same as 12 with 3.
         */
        fun stepKey(step: EditStep, sticker: Sticker): String {
            val viewId = sticker.imgData.viewId
            return (step.hashCode() + viewId).toString()
        }
    }

    val callbackLazy: Lazy<Any?>
    val stepManager: EditStepManager

    val stickerSize: Int
    val stepHistory: StepFactory
    val bitmapCache: BitmapCache

    var cachedBitmap: Bitmap? = null
    var composeSession: ComposeSession? = null
    /**
     * Filter requests compare against this, so only the latest one updates the view.
     */
    var currentIndex = 0
    var job: Job? = null
    var currentImagePath: String? = null

    val eventFlow: u_2<Any?>
    val eventFlow2: u_2<Any?>
    val actionFlow: u_2<Any?>
    val bitmapFlow: u_2<Any?>
    val anchorFlow: u_2<Any?>

    val composeBitmapCache: Lazy<Any?>

    var composeEditType: ComposeEditType? = null

    val imageDispatcher: a1_2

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
        // Ignored for NONE, outside COMPOSE editing, and for a move/scale that arrives while
        // opacity editing is active.
        if (type != ComposeEditType.NONE && photoEditor().currentEditType() == EditType.COMPOSE &&
            (type != ComposeEditType.COMPOSE_MOVE_SCALE || composeEditType != ComposeEditType.COMPOSE_OPACITY)
        ) {
            // Falls back to the focused sticker, then to the last edited one
            val target = sticker ?: compositeEditView().getCurrentFocusSticker()
                ?: compositeEditView().getIMGView().lastEditedImageView
            if (target != null) {
                if (type == ComposeEditType.COMPOSE_DELETE) {
                    // Delete goes to the edit view's queue and passes only type, target and
                    // canceller.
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

    /**
     * Snapshotting runs on the IO dispatcher.
     */
    suspend fun snapshotCurrent(keepStickers: Boolean = true) = withContext(Dispatchers.IO) {
        snapshot(keepStickers)
    }

    suspend fun addNewSticker(imgPath: String) {
        val bitmap = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(imgPath)
        } ?: return
        photoEditor().switchEditType(EditType.COMPOSE, null)
        // 0 places the sticker next to the existing ones, 1 centers the first sticker
        val mode = if (compositeEditView().getComposeImageStickerCount() >= 1) 0 else 1
        val size = BaseImageUtils.scaleSize(bitmap.width, bitmap.height, stickerSize, stickerSize, false)
        val view = compositeEditView()
        view.getIMGView().F = true
        val imgView = view.getIMGView()
        val sticker = ImageSticker(view.context)
        val buttonSize = sticker.buttonSize
        val safeDistance = sticker.safeDistance
        val frameSize = sticker.measureSize(buttonSize, buttonSize, size.width, size.height, safeDistance)
        val bitmapFrame = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())
        val stickerWidth = size.width
        val stickerHeight = size.height
        val container = view.container
        val centeredRect = Rect()
        val containerRect = Rect(0, 0, container.width, container.height)
        // First: the sticker's visible rect; second: the frame that holds it
        val pair: Pair<RectF, RectF> = when (mode) {
            0 -> {
                val visibleFrame = container.contentImageView.bitmapVisibleFrame
                // Without a visible bitmap frame, the whole container counts as content.
                val contentRect = if (visibleFrame != null) {
                    Rect().also { visibleFrame.roundOut(it) }
                } else {
                    Rect(0, 0, container.width, container.height)
                }
                // Throws if the sticker group has no content positions.
                val positions = container.stickerGroup.allContentPosition!!
                val contentSize = Size(stickerWidth, stickerHeight)
                val frameRect = RectF(0f, 0f, frameSize.width.toFloat(), frameSize.height.toFloat())
                val freeArea = CompositeAttachHelper.findFreeArea(RectF(contentRect), positions, frameRect)
                if (!freeArea.isEmpty) {
                    // Clamps the area so the sticker never lands outside the container.
                    CompositeAttachHelper.keepInside(containerRect, freeArea)
                    val placed = Rect()
                    val areaRect = Rect()
                    freeArea.roundOut(areaRect)
                    // Centers the sticker in the free area; an area of (0,0,300,200) and a 100x50
                    // sticker give (100,75,200,125).
                    Gravity.apply(Gravity.CENTER, contentSize.width, contentSize.height, areaRect, placed)
                    Pair(RectF(placed), freeArea)
                } else {
                    // With no free slot left, the default area is used and clamped the same way.
                    val fallbackArea = CompositeAttachHelper.defaultArea(frameSize, contentRect)
                    CompositeAttachHelper.keepInside(containerRect, fallbackArea)
                    val placed = Rect()
                    val areaRect = Rect()
                    fallbackArea.roundOut(areaRect)
                    Gravity.apply(Gravity.CENTER, contentSize.width, contentSize.height, areaRect, placed)
                    Pair(RectF(placed), fallbackArea)
                }
            }
            1 -> {
                // Centers the sticker in the container; 1080x1920 with 400x300 gives
                // (340,810,740,1110). The frame is centered the same way.
                Gravity.apply(Gravity.CENTER, stickerWidth, stickerHeight, containerRect, centeredRect)
                val visibleRect = RectF(centeredRect)
                val frameRect = Rect()
                Gravity.apply(Gravity.CENTER, frameSize.width, frameSize.height, containerRect, frameRect)
                Pair(visibleRect, RectF(frameRect))
            }
            else -> Pair(RectF(), RectF())
        }
        val data = IMGImageData()
        data.setCurrentImagePath(imgPath)
        data.setCurrentImagePathForStep(imgPath)
        data.setOriginalImgPath(imgPath)
        data.setVisibleRect(pair.first)
        data.setCurrentBitmap(bitmap)
        val first = pair.first
        val second = pair.second
        val centered = mode == 1
        // A centered sticker gets zero offsets; a placed one is offset by its area's top-left
        // corner.
        imgView.e(sticker, first, if (centered) 0f else second.left, if (centered) 0f else second.top)
        sticker.setImgData(data)
        sticker.setBitmap(bitmap, bitmapFrame)
        sticker.refresh()
        // The callback is installed only if none is set.
        if (imgView.u == null) {
            imgView.setCallBack(CompositeViewCallback(view))
        }
        onStickerAdded(sticker, size)
        // No sticker is passed, so the target resolves to the focused or last edited sticker when
        // this runs.
        postComposeChange(ComposeEditType.COMPOSE_ADD)
        updateCurrentImage(bitmap, imgPath, true)
    }

    suspend fun generateBitmapByProperty(
        property: FilterProperty,
        state: StickerState,
        index: Int,
        sticker: Sticker
    ) {
        val bitmap = glAttachHandler().applyFilter(state.bitmap, property)
        // Results of requests superseded by a newer one are dropped
        if (index == currentIndex) {
            sticker.imageView?.setImageBitmap(bitmap)
            state.setPerspective(false)
        }
    }

    fun isSpecialComposeType(): Boolean {
        val type = composeEditType
        // Any other type, including null, is not special.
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

            // At the last step the index stays put, but the step is still re-applied and listeners
            // are still notified.
            if (g2.index < g2.steps.lastIndex) {
                g2.index++
            }
            g2.notifyStepChanged()

            val editStep: EditStep = g2.steps[g2.index]

            compositeEditView().getIMGView().restoreHierarchyState(editStep.hierarchyState)

            val list = editStep.stickerIds()
            // Delete and move/scale leave the bitmaps unchanged, so there are no images to reload.
            if (editStep.type != ComposeEditType.COMPOSE_DELETE && editStep.type != ComposeEditType.COMPOSE_MOVE_SCALE) {
                reloadStickerImages(list, this)
            }
            if (editStep.hasStateChange()) {
                applyStickerStates(this, list)
            }

            // These step types change the bitmap itself, so the step's saved images are restored.
            if (editStep.type == ComposeEditType.COMPOSE_CROP || editStep.type == ComposeEditType.COMPOSE_REPLACE || editStep.type == ComposeEditType.COMPOSE_CUTOUT || editStep.type == ComposeEditType.COMPOSE_ERASER) {
                restoreStepImages(this, editStep, editStep.stickerIds())
            }
            compositeEditView().post { refreshEditState() }
            // With no stickers left, the select state is sent in a separate launch.
            if (compositeEditView().getComposeImageStickerCount() == 0) {
                launchEdit { sendSelectState() }
            }
        }
    }

    fun replaceStickerImage(
        editType: ComposeEditType,
        replacePath: String,
        z: Boolean,
        fromPader: Canceller?,
        onResult: ((Boolean) -> Unit)?
    ) {
        launchEdit {
            val currentImageView = compositeEditView().getCurrentFocusSticker()
            // Without a focused sticker nothing changes and the result is false.
            if (currentImageView == null) {
                onResult?.invoke(false)
            } else {
                // The new path is set before posting so the posted action reads it.
                currentImageView.imgData.setCurrentImagePath(replacePath)
                currentImageView.imgData.setCurrentImagePathForStep(replacePath)
                // True means the change was posted, not applied; postComposeChange can still drop
                // it under its guards.
                postComposeChange(editType, currentImageView, fromPader, z = z)
                onResult?.invoke(true)
            }
        }
    }

    fun resetImageView() {
        // This already sets g, h and f to true, so d is the only flag set here alone.
        setStickersTransparent(false)
        val imgView = compositeEditView().getIMGView()
        imgView.h = true
        imgView.d = true
        imgView.f = true
        imgView.g = true
    }

    fun restoreState(z: Boolean) {
        editView().getIMGView().restoreHierarchyState(stepHistory.currentStep().hierarchyState)
        if (z) {
            compositeEditView().getIMGView().u()
        }
        refreshEditState()
    }

    fun setStickersTransparent(canTransparent: Boolean) {
        //  If true, makes the operation icons of all stickers transparent
        compositeEditView().getIMGView().g = true
        compositeEditView().getIMGView().h = true
        // f is set to the inverse of the flag.
        compositeEditView().getIMGView().f = !canTransparent
        for (i in 0 until compositeEditView().getIMGView().childCount) {
            val child = compositeEditView().getIMGView().getChildAt(i)
            // Only Sticker children have their icons changed; other children are skipped.
            if (child is Sticker) {
                child.setOperationIconTransparent(canTransparent)
            }
        }
        compositeEditView().getIMGView().invalidate()
    }
}
