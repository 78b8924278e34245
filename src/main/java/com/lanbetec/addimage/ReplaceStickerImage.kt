package com.lanbetec.addimage

import android.view.View
import com.lanbetec.addimage.step.ComposeEditType

import cropper.CropParams
import glsticker.StickerState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReplaceStickerImage(
    private val editType: ComposeEditType,
    private val crop: CropParams?,
    private val manager: AddImageManager,
    private val replacePath: String,
    private val replaceSuccess: (Boolean) -> Unit,
    private val isNeedSaveOriginBitmap: Boolean
) {
    suspend fun run() {
        // Set by the input loader when a cutout image was decoded
        val cutout: Ref.ObjectRef<CutoutResult?> = Ref.ObjectRef()
        when {
            // A crop edit with params goes through handleCropBack and decodes nothing. A crop edit
            // without params falls through to decoding replacePath.
            editType == ComposeEditType.COMPOSE_CROP && crop != null -> {
                manager.handleCropBack(crop)
            }

            else -> {
                val inputLoader = LoadInputBitmap(manager, replacePath, editType, cutout)
                val decodeBitmap = withContext(Dispatchers.IO) { inputLoader.load() }
                if (decodeBitmap == null) {
                    replaceSuccess(false)
                    return
                }
                manager.updateStickerBitmap(
                    decodeBitmap,
                    editType,
                    replacePath,
                    isNeedSaveOriginBitmap = editType == ComposeEditType.COMPOSE_CUTOUT
                )
            }
        }

        // Success is reported before the follow-up work.
        replaceSuccess(true)
        if (!isNeedSaveOriginBitmap) {
            manager.postComposeChange(editType, crop = crop, cutout = cutout.element)
        } else {
            // When the origin is to be saved, the path is decoded a second time off the main
            // thread.
            val decodeBitmap = withContext(Dispatchers.IO) {
                val originLoader = LoadOriginBitmap(manager, replacePath)
                originLoader.load()
            }

            if (decodeBitmap != null) {
                manager.updateCurrentImage(decodeBitmap, replacePath, isNeedSaveOriginBitmap)
                manager.applyStickerAlpha(
                    255, true,
                    false, manager.focusedImageData.viewId
                )
            }

            val focusOnSticker = manager.stickerView.currentFocusSticker
            val stickerState = manager.stickerList.get(
                focusOnSticker?.id ?: 0
            )
            if (stickerState != null) {
                // Both views are reset to fully opaque, matching the 255 alpha applied above.
                stickerState.binding.contentView.alpha = 1F
                stickerState.binding.rootView.alpha = 1F
            }

            // This runs even when the second decode returned null.
            manager.replaceStickerBitmap(
                manager.focusedStickerId, decodeBitmap, false
            )
            manager.postComposeChange(editType, crop = crop, cutout = cutout.element)
        }
    }

    /** The views of the focused added image, whose state this is: its sticker view and the image in it. */
    private val StickerState.binding: StickerViews
        get() = manager.stickerView.currentFocusSticker!!.let { StickerViews(it, it.contentView) }

    private class StickerViews(val rootView: View, val contentView: View)
}

/** The focused added image's data. */
internal val AddImageManager.focusedImageData get() = getCurrentImgData()

/** The focused added image's id (0 when none is focused). */
internal val AddImageManager.focusedStickerId: Int get() = stickerView.currentFocusSticker?.id ?: 0

/** Records the step of [type] for the focused added image with the cutout it made (a crop is no recorded CropData). */
internal fun AddImageManager.postComposeChange(type: ComposeEditType, crop: CropParams?, cutout: CutoutResult?) =
    postComposeChange(type, params = ComposeParams(originalCutout = cutout))
