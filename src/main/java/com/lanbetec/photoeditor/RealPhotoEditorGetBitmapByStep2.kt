/*
 * Produces the bitmap for an edit step. It first tries the step cache or the operation's saved
 * file, and otherwise rebuilds the image from the first bitmap via stepTo, caching non-sticker
 * results. It then records the result in cachedStep and can pad odd dimensions to even ones.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.step.stepTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.BitmapFactory

internal suspend fun RealPhotoEditor.getBitmapByStep2(
    needOriginalSize: Boolean,
    step: EditStep,
    ignoreText: Boolean,
    isNeedCalibration: Boolean
): Bitmap? {
    var bitmap: Bitmap? =
        withContext(Dispatchers.Main) {
            // The cache lookup and file decode run on the main dispatcher, and an empty file path
            // skips decoding.
            bitmapCache.getBitmap(step) ?: step.getOperation()?.getFilePath()?.takeIf { it.isNotEmpty() }?.let {
                BitmapFactory.decodeFile(it)
            }
        }
    if (bitmap == null || bitmap.isRecycled) {
        // Rebuilds only when neither source gave a usable bitmap.
        bitmap = getFirstBitmap(needOriginalSize)?.run {
            stepTo(
                context,
                step,
                stepManager,
                editorView.width,
                editorView.height,
                ignoreTextWhenCurrentIsTextEdit = ignoreText,
            ).also { newBitmap ->
                if (!step.type.isStickerType()) {
                    bitmapCache.putBitmap(step, newBitmap)
                }
            }
        }
    }
    // Sticker steps leave cachedStep untouched unless ignoreText is true; otherwise it is set, or
    // cleared to null when no usable bitmap exists.
    if (!step.type.isStickerType() || ignoreText) {
        cachedStep = if (bitmap != null && !bitmap.isRecycled) {
            StepBitmap(step, bitmap!!)
        } else {
            null
        }
    }
    if (isNeedCalibration) {
        // Pads odd dimensions up to even ones
        bitmap?.let { source ->
            try {
                if (source.width % 2 != 0 || source.height % 2 != 0) {
                    // For example, a 101x80 source gives a 102x80 bitmap with the source drawn at
                    // the top-left and one extra column on the right.
                    val aligned = Bitmap.createBitmap(
                        if (source.width % 2 == 0) source.width else source.width + 1,
                        if (source.height % 2 == 0) source.height else source.height + 1,
                        source.config ?: Bitmap.Config.ARGB_8888
                    )
                    Canvas(aligned).drawBitmap(source, 0.0f, 0.0f, Paint())
                    // cachedStep still holds the unpadded bitmap.
                    bitmap = aligned
                }
            } catch (e: Exception) {
                // keep the unaligned bitmap
            }
        }
    }
    return bitmap
}
