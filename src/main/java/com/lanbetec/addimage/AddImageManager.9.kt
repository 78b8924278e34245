package com.lanbetec.addimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.EditStep
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photoeditor.EditCallback
import com.lanbetec.photoeditor.EditorListener
import com.lanbetec.photoeditor.EditorState
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.EditStepManager
import composesticker.EraserStickerView
import editbase.BaseEditManager
import editbase.EditState
import editbase.EditorParams
import imagesticker.IMGDataView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.u_2
import kotlinx.coroutines.g1_2
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.b
import stickercallback.StickerRemoveCallback

/**
 * Manages image stickers added on top of a base image and the edit steps applied to them.
 */
class AddImageManager : BaseEditManager(), AddImageListener, EditorListener {
    private val context: Context
    private val stepManager: EditStepManager
    private val imgCache: BitmapCache

    internal val stepHistory: StepFactory

    private var baseBitmap: Bitmap? = null
    private var cachedBitmap: Bitmap? = null
    private var currentImagePath: String? = null
    private var job: g1_2? = null
    private lateinit var editType: ComposeEditType
    private val stickerSize: Int

    private val actionFlow: u_2
    private val eventFlow: u_2
    private val updateFlow: u_2
    private val stepFlow: u_2

    private val stickerBitmapFlow: Lazy<u_2>
    private val anchorFlow: Lazy<u_2>

    private val removeCallback: Lazy<StickerRemoveCallback>


    override suspend fun initialize(params: EditorParams, bitmap: Bitmap) {
        // If rendering yields null, nothing below runs and the editor is not set up.
        val mainBitmap = photoEditor().renderStep(stepManager.currentStep(), true) ?: return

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
                        getStickerView().imgView.invalidate()
                    }
                }
            )
        )

        cachedBitmap = mainBitmap
        getStickerView().setSourceBitmap(mainBitmap, true)
        getStickerView().imgView.setImageBitmap(mainBitmap)
        getStickerView().imgView.setImageStickerStable(false)
        getStickerView().imgView.setTextStickerStable(true)
        // A timestamp z is larger than any set on a sibling earlier, so this view draws above
        // those siblings.
        getStickerView().imgView.z = System.currentTimeMillis()
        getStickerView().imgView.setRemoveCallback(removeCallback.value)
    }

    // Snapshot of the rendered image, taken off the main thread
    private suspend fun quickCaptureView(bitmap: Bitmap): Bitmap? = withContext(Dispatchers.IO) {
        // The copy is a separate, mutable bitmap, so drawing on it leaves mainBitmap untouched.
        bitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    suspend fun handleUpdateStickerBitmap(
        step: EditStep?,
        stickerView: IMGDataView
    ) {
        // A null step loads the sticker's own bitmap instead of rebuilding one from the step
        // history.
        val updateBitmap = if (step == null) {
            loadStickerBitmap(stickerView)
        } else {
            getBitmapByStep(stickerView, step, stepHistory)
        }
        // When b rejects the bitmap, the sticker keeps its previous bitmap and area.
        if (!b(updateBitmap)) {
            return
        }

        // The area comes from the first non-null of the step's rect, sticker data, area and
        // bounds. Otherwise it is the sticker's visible rect, and last a square at the origin;
        // with stickerSize 200 that is RectF(0, 0, 200, 200).
        val areaRect = when {
            step?.rectInfo?.rect != null -> step.rectInfo?.rect
            step?.stickerData?.data != null -> step.stickerData?.data
            step?.areaInfo?.area != null -> step.areaInfo?.area
            step?.boundsInfo?.bounds != null -> step.boundsInfo?.bounds
            else -> null
        } ?: stickerView.getImgData().getVisibleRect() ?: RectF(0f, 0f, stickerSize.toFloat(), stickerSize.toFloat())

        stickerView.applyBitmap(updateBitmap!!, areaRect)
        stickerView.imgData.currentBitmap = updateBitmap

        if (stickerView is EraserStickerView) {
            val (alpha, paths) = getStickerEditState(stickerView)
            stickerView.imgData.imgAlpha = alpha
            // The path list is cleared before refilling, so restoring a state does not stack old
            // paths onto new ones.
            stickerView.getImgData().getEraseDrawPathList().clear()
            stickerView.getImgData().getEraseDrawPathList().addAll(paths)
        }
    }

    private suspend fun getBitmapByStep(
        stickerView: IMGDataView,
        step: EditStep,
        stepHistory: StepFactory
    ): Bitmap? = withContext(Dispatchers.IO) {
        stepHistory.getBitmap(step, stickerView.imgData)
    }

    internal fun hasStickerChanges(): Boolean {
        // With no recorded steps this reports no change, even if the sticker lists differ.
        if (!stepHistory.hasSteps()) return false

        val currentStickers = editorView().imgView.n()
        val previousStickers = stepManager.previousStep()?.stickerData?.imageDataList.orEmpty()

        val currentIds = currentStickers.map { it.viewId }.toSet()
        val previousIds = previousStickers.map { it.viewId }.toSet()

        // Added or removed stickers
        if ((currentIds - previousIds).isNotEmpty() || (previousIds - currentIds).isNotEmpty()) {
            return true
        }

        // Steps that touched a sticker still on the canvas
        return stepHistory.steps.any { step ->
            when (step.type.ordinal) {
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


    internal fun setEditingEnabled(isEnabled: Boolean) {
        // The movement flags are the inverse of isEnabled.
        val limitedMove = !isEnabled
        getStickerView().imgView.h = (limitedMove)
        getStickerView().imgView.d = (limitedMove)
        getStickerView().imgView.g = (limitedMove)
        getStickerView().imgView.c = (limitedMove)
        getStickerView().currentFocusSticker?.s(isEnabled)

        val imgView = getStickerView().imgView
        // Every IMGDataView child is deactivated whether editing is being enabled or disabled.
        for (i in 0 until imgView.childCount) {
            val imgChild = imgView.getChildAt(i)
            if (imgChild is IMGDataView) {
                imgChild.isActive = (false)
            }
        }

        imgView.allStickers.forEach { item ->
            (item as? EraserStickerView)?.setCanMoveRotate(
                limitedMove
            )
        }
        imgView.invalidate()
    }
}
