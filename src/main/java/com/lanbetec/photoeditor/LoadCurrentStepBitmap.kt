/*
 * Rebuilds the full-quality bitmap for the editor's current history step. If that step produced a
 * new image file, the file is loaded directly. Otherwise a base bitmap is taken from the composed
 * image or decoded from imagePath, and stepTo replays the current step onto it. An
 * OutOfMemoryError retries the whole attempt, while any other caught exception returns null.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import com.lanbetec.photoeditor.imageloader.loadOriginImage
import com.lanbetec.photoeditor.step.stepTo
import com.lanbetec.photoeditor.util.Utils

internal suspend fun RealPhotoEditor.loadCurrentStepBitmap(): Bitmap? {
    // 重载次数
    var tryLeft = 5
    // 每次 OOM 后递减
    var quality = 95
    // 发生 OOM 时重试，直到次数用完
    while (true) {
        try {
            val step = editHistory.currentStep()
            if (step.type.isNewBitmapType()) {
                val operation = editHistory.currentStep().getOperation()
                val newImagePath = operation?.getFilePath()
                // A null or empty file path falls through to the replay path below.
                if (!newImagePath.isNullOrEmpty()) {
                    return loadOriginImage(context, newImagePath)
                }
            }
            // The composed bitmap is preferred. If decoding imagePath fails, getFirstBitmap is
            // tried, and if both give null the function returns null.
            var bitmap = if (hasComposeBitmap()) {
                getFirstBitmap(false)
            } else {
                Utils.decodeSimpleBitmapFromFilePath(context, imagePath, maxSize)
                        ?: getFirstBitmap(false)
            } ?: return null
            bitmap = stepTo(bitmap, context, editHistory.currentStep(), editHistory, 0, isPreview = false)
            return bitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            quality -= 5
            // Starting at 5, the function gives up after the sixth OutOfMemoryError, because
            // tryLeft must drop below zero.
            tryLeft--
            if (tryLeft < 0) return null
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return null
        } catch (e: SecurityException) {
            e.printStackTrace()
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
