package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.net.Uri
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.stepTo
import com.lanbetec.photoeditor.util.Utils
import java.io.File
import java.util.concurrent.TimeUnit

internal suspend fun RealPhotoEditor.saveAsFile2(
    path: String,
    treeUri: Uri?,
    noWritePermission: Boolean
): PhotoEditor.EditResult {

    // Saving needs a finished edit and at least one step. Otherwise it fails with code 14 and
    // writes nothing.
    if (editType != EditType.NONE || !editHistory.hasEditHistory()) {
        return PhotoEditor.EditResult.Failed(14, null, path, false)
    }
    // A transparent cutout always forces PNG. Otherwise only a .jpg or .jpeg source, in any case,
    // stays JPEG.
    val isPng = if (editHistory.hasTransparentCutout()) {
        true
    } else {
        !(filePath.endsWith(".jpg", true) || filePath.endsWith(".jpeg", true))
    }

    val realPath = if (isPng) {
        path.replace(".jpg", ".png")
    } else {
        path
    }

    val lastStep = editHistory.currentStep() // 最后一步骤
    // 新图步骤：等缓存文件写完（最多 10 秒）后直接复制
    if (lastStep.type.isNewBitmapType() && !lastStep.type.isGraffitiType()) {
        val record = lastStep.bitmapRecord
        val cachePath = record?.cachePath
        // A null latch counts as ready. A 10-second timeout makes await return false, so the
        // bitmap is rendered again below.
        if (record != null && !cachePath.isNullOrEmpty() &&
            record.latch?.await(10L, TimeUnit.SECONDS) != false
        ) {
            val savedPath = Utils.copyFile(File(cachePath), File(realPath))
            if (!savedPath.isNullOrEmpty()) {
                val bitmap = record.loadBitmap(context, view.measuredWidth, view.measuredHeight)
                return PhotoEditor.EditResult.Success(savedPath, File(realPath), isPng, bitmap)
            }
        }
    }

    // 内存不足时降低质量重试
    var quality = 95
    var retryCount = 5
    var bmpTemp: Bitmap? = null
    // Up to six attempts, each after an OutOfMemoryError, at quality 95, 90, 85, 80, 75 and 70.
    while (retryCount >= 0) {
        try {
            if (lastStep.type.isGraffitiType()) {
                bmpTemp = view.getGraffitiBitmap(true)
            } else { // 原始图片后处理
                val bitmap = if (shouldUseEditorBitmap()) {
                    reloadBitmap(false)
                } else {
                    Utils.decodeSimpleBitmapFromFilePath(context, filePath, textureSize) ?: reloadBitmap(false)
                }

                bmpTemp = bitmap?.let {
                    stepTo(it, context, lastStep, editHistory)
                }
            }
            bmpTemp?.let {
                val result = saveBitmapOrNull(
                    it, treeUri, noWritePermission, realPath, quality = quality,
                    isPng, filePath
                )
                return result ?: PhotoEditor.EditResult.Failed(8, it, path, isPng)
            }
        } catch (ex: OutOfMemoryError) {
            quality -= 5
            retryCount--
            GLog.e(ex)
        } catch (e: Exception) {
            // Any other exception fails at once, without retrying.
            GLog.e(e)
            return PhotoEditor.EditResult.Failed(path, bmpTemp, isPng, e.message ?: "")
        }
    }
    return PhotoEditor.EditResult.Failed(8, bmpTemp, path, isPng)
}
