/*
 * Writes the editor's finished image to a file and returns an EditResult. It refuses while an edit
 * is open or when there is no history, and picks PNG when a transparent cutout exists or the
 * source is not JPEG. When the last step is a new-bitmap step other than graffiti, it first tries
 * to copy that step's cached file. Otherwise it renders the last step again and writes it through
 * saveAsFile, lowering quality after each OutOfMemoryError.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import android.net.Uri
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.stepTo
import java.io.File
import java.util.concurrent.TimeUnit

internal suspend fun RealPhotoEditor.saveAsFile2(
    path: String,
    treeUri: Uri?,
    noWritePermission: Boolean
): PhotoEditor.EditResult {

    if (currentEditType != EditType.NONE || !stepManager.hasEditHistory()) {
        return PhotoEditor.EditResult.Failed(path, null, false, "14")
    }
    val isPng = if (stepManager.hasTransparentCutout()) {
        true
    } else {
        // A source such as "a.webp" gives PNG, while "A.JPG" matches because the case is ignored.
        !(imagePath.endsWith(".jpg", true) || imagePath.endsWith(".jpeg", true))
    }

    val realPath = if (isPng) {
        path.replace(".jpg", ".png")
    } else {
        path
    }

    val lastStep = stepManager.currentStep() // 最后一步骤
    // 新图步骤：等缓存文件写完（最多 10 秒）后直接复制
    if (lastStep.type.isNewBitmapType() && !lastStep.type.isGraffitiType()) {
        val record = lastStep.getOperation()
        val cachePath = record?.getFilePath()
        // A null latch counts as ready, and a 10-second timeout returns false, so rendering runs
        // instead.
        if (record != null && !cachePath.isNullOrEmpty() &&
            record.latch?.await(10L, TimeUnit.SECONDS) != false
        ) {
            // A failed copy gives null and also falls through to rendering.
            val savedPath = runCatching { File(cachePath).copyTo(File(realPath), overwrite = true).absolutePath }.getOrNull()
            if (!savedPath.isNullOrEmpty()) {
                val bitmap = record.decodeScaled(context, editorView.measuredWidth, editorView.measuredHeight)
                return PhotoEditor.EditResult.Success(savedPath, File(realPath), isPng, bitmap)
            }
        }
    }

    // 内存不足时降低质量重试
    var quality = 95
    var retryCount = 5
    var bmpTemp: Bitmap? = null
    // Up to six attempts run, with quality 95, 90, 85, 80, 75 and then 70.
    while (retryCount >= 0) {
        try {
            if (lastStep.type.isGraffitiType()) {
                bmpTemp = editorView.getGraffitiBitmap(true)
            } else { // 原始图片后处理
                val bitmap = getFirstBitmap(false)

                bmpTemp = bitmap?.let {
                    it.stepTo(context, lastStep, stepManager, it.width, it.height, notCompress = true)
                }
            }
            bmpTemp?.let {
                val result = saveAsFile(
                    it, treeUri, noWritePermission, realPath, quality,
                    isPng, imagePath
                )
                return result ?: PhotoEditor.EditResult.Failed(path, it, isPng, "8")
            }
            // A null bitmap leaves the loop without a retry.
            break
        } catch (ex: OutOfMemoryError) {
            quality -= 5
            retryCount--
            GLog.logFatal(ex)
        } catch (e: Exception) {
            GLog.logFatal(e)
            // Any error other than OutOfMemoryError stops retrying at once.
            return PhotoEditor.EditResult.Failed(path, bmpTemp, isPng, e.message ?: "")
        }
    }
    return PhotoEditor.EditResult.Failed(path, bmpTemp, isPng, "8")
}
