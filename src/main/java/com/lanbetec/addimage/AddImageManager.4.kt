package com.lanbetec.addimage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import base.BaseEditManager
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.addimage.step.CompositeStepData
import com.lanbetec.addimage.step.FlagStepData
import com.lanbetec.addimage.step.ImageStepData
import com.lanbetec.addimage.step.ListStepData
import com.lanbetec.addimage.step.ReferenceStepData
import com.lanbetec.addimage.step.StepRequest
import com.lanbetec.addimage.step.StepFactory
import com.lanbetec.photoeditor.EditEvent
import com.lanbetec.photoeditor.EditStepCallback
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.ComposeOperation
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.Utils
import com.lanbetec.photoeditor.step.EditStepManager
import crop.CropData
import cropstep.StepImageData
import eraser.EraseStickerItem
import java.lang.ref.SoftReference

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.u_2
import kotlinx.coroutines.withContext

import me.selnotec.imaging.utils.isUsable
import stickerview.Sticker

class AddImageManager(): BaseEditManager(), AddImageListener, EditStepCallback {
    lateinit var context: Context
    private lateinit var stepManager: EditStepManager
    private lateinit var actionFlow: u_2

    private lateinit var bitmapFlow: u_2
    private lateinit var composeEditType: ComposeEditType
    var cachedBitmap: Bitmap? = null
    private lateinit var bitmapCache: BitmapCache
    private lateinit var stepHistory: StepFactory

    private lateinit var composeBitmapCache: Lazy<HashMap<Int, SoftReference<Bitmap>?>>

    private var layerCount: Int = 0

    private lateinit var filterProperties: HashMap<Int, FilterProperty>

    private var currentImagePath: String? = null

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
        // Captured before the eraser reset below, so the recorded state predates any change this
        // step makes to the sticker.
        val spareArray: SparseArray<Parcelable> = SparseArray()
        editor().imgView.saveHierarchyState(spareArray)
        when(type){
            ComposeEditType.COMPOSE_REPLACE -> {
                sticker.imgData.imgAlpha = 255
                sticker.imgData.eraseDrawPathList.clear()
                (sticker as EraseStickerItem).drawPathListener?.onPathsChanged(sticker.imgData.eraseDrawPathList)
            }
            else -> {
                if (type.needClearEraser()){
                    sticker.imgData.eraseDrawPathList.clear()
                    (sticker as EraseStickerItem).clearEraseState()
                }
            }
        }
        // Branch keys are ComposeEditType ordinals.
        val editStep = when(type.ordinal){
            2, 11, 9, 10 -> {
                stepHistory.record(spareArray, StepRequest.Image(type, ImageStepData(
                    sticker.imgData.viewId,
                    sticker.imgData.visibleRect,
                    sticker.imgData.currentImagePath ?: currentImagePath
                )))
            }
            // A null or empty id list records no step, so editStep stays null and no bitmap is
            // cached below.
            8, 6, 3 -> {
                updatedStickers?.takeIf { it.isNotEmpty() }?.let { ids ->
                    stepHistory.record(spareArray, StepRequest.Adjust(type, collectChangedProperties(ids)))
                }
            }
            // As with the crop and cutout branches, a null input records nothing and skips the
            // cache.
            7 -> {
                stickers?.let {
                    stepHistory.record(spareArray, StepRequest.Effect(type, ListStepData(
                        sticker.imgData.viewId,
                        sticker.imgData.visibleRect,
                        it
                    )))
                }
            }
            4 -> {
                cropData?.let {
                    stepHistory.record(spareArray, StepRequest.Crop(type, StepImageData(
                        sticker.imgData.viewId,
                        sticker.imgData.visibleRect,
                        it
                    )))
                }
            }
            5 -> {
                originalCutout?.let {
                    stepHistory.record(spareArray, StepRequest.Cutout(type, ReferenceStepData(
                        sticker.imgData.viewId,
                        SoftReference(it.bitmap),
                        it.path
                    )))
                }
            }
            1 -> {
                stepHistory.record(spareArray, StepRequest.Flag(type, FlagStepData(
                    sticker.imgData.viewId,
                    originalAdjusted
                )))
            }
            12 -> {
                // Copied because the live eraseDrawPathList is cleared by later replace or
                // eraser-reset steps; sharing it would empty this recorded step.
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
        // Reset after every call, including ones that recorded no step.
        composeEditType = ComposeEditType.NONE
        if (getStickerView().imgView.drawType == 0){
            getStickerView().imgView.setTextStickerStable(true)
        }
        // The bitmap is cached only under a key for a step that was actually recorded.
        if (!type.ignoreCacheBitmap() && editStep != null){
            sticker.imgData.currentBitmap?.let {
                getImageCache().put(getStickerKey(editStep, sticker), it)
            }
        }
        // Runs last, after the step is recorded and the bitmap cached.
        doStep?.invoke()
    }

    private fun runInContinueScope(
        block: suspend () -> Unit
    ): Job? {
        // Returns null, and the block never runs, when the editor context is not a LifecycleOwner.
        // Otherwise the block is held until the lifecycle reaches at least CREATED.
        return (this.editor().context as? LifecycleOwner)?.lifecycleScope?.launchWhenCreated {
            block.invoke()
        }
    }

    private suspend fun addStep(bitmap: Pair<Bitmap, String?>, savedState: SparseArray<Parcelable>? = null): ComposeOperation {
        // Reuses the caller's saved state when given; otherwise captures the current hierarchy
        // here.
        val savedSp = savedState ?: SparseArray<Parcelable>().also {
            editor().imgView.saveHierarchyState(it)
        }
        val images = editor().imgView.getLayerList()

        // Snapshotting the layers runs off the main thread; the step is built only after it
        // finishes.
        withContext(Dispatchers.IO) {
            images.addStepSnapshot()
        }

        val stepData = ComposeOperation(
            savedState = savedSp,
            layers = images,
            filterProperty = HashMap(),
            bitmap = SoftReference(bitmap.first),
            bitmapPath = bitmap.second
        )
        stepManager.dispatch(EditEvent.AddStep(
            type = EditType.COMPOSE,
            stepData = stepData
        ))
        return stepData
    }

    private suspend fun saveFlipBitmap(bitmap: Bitmap?): Pair<String, String?> {
        val currentFocusSticker = getStickerView().currentFocusSticker
        // With no focused sticker or no stored path, the path falls back to an empty string.
        val path: String = currentFocusSticker
            ?.imgData
            ?.currentImagePath
            ?: ""
        // A usable bitmap passed in is flipped directly; otherwise the image is reloaded from the
        // path.
        val bmp = if (bitmap.isUsable()){
            bitmap
        }else{
            Utils.loadExactSizeBitmap(editor().context as Activity, path, editManager().getFocusedStickerId())
        }
        // Returns the path with no saved result when nothing could be loaded.
        if (bmp == null || bmp.isRecycled){
            return Pair(path, null)
        }
        val flippedBitmap = BaseImageUtils.flipBitmap(bmp)
        // View updates go to the main thread, while the save below runs on IO.
        withContext(Dispatchers.Main) {
            currentFocusSticker?.alpha = 255
            currentFocusSticker?.setBitmap(flippedBitmap)
            currentFocusSticker?.invalidate()
        }
        val result = withContext(Dispatchers.IO) {
            flippedBitmap.saveBitmap("", this@AddImageManager, true)
        }
        return result

    }

    private fun addStepInPreview() {
        runInContinueScope {
            // No step is added when there is nothing to snapshot.
            snapshotCurrent()?.let {
                addStep(it, null)
            }
        }
    }

    private fun updateCurrentImage(bitmap: Bitmap, imgPath: String, isOriginal: Boolean) {
        // No-op without a focused sticker.
        val currentFocusSticker = getStickerView().currentFocusSticker ?: return
        currentFocusSticker.apply {
            imgData.currentImagePath = imgPath
            // The path is always updated, but an unusable bitmap keeps the previous currentBitmap.
            if (bitmap.isUsable()){
                imgData.currentBitmap = bitmap
            }
            // Alpha is restored only when a usable bitmap is present.
            if (isOriginal) {
                imgData.originalImgPath = imgPath
                if (bitmap.isUsable()){
                    imgData.imgAlpha = 255
                }
            }
        }
    }
}
