package com.lanbetec.photoeditor.step

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.ga.editor.basecommon.baseUtil.FileUtil
import core.AppContextHolder
import java.io.File

/**
 * A cutout made for an added image, as the editor hands it back to the editor that opened it:
 * the cut image (preview), its alpha mask, the image the cutout state was saved as, and the matrix.
 */
class CutoutComposeResult(
    val statusImgPath: String,
    val maskImgPath: String,
    val previewImgPath: String,
    val matrix: Matrix,
    val bitmap: Bitmap
) {
    companion object {
        /** Saves the cut image and the mask of [step] to the cache; null when its image is gone. */
        fun of(step: CutoutStep): CutoutComposeResult? {
            val filePath = step.getFilePath().orEmpty()
            val bitmap = step.cachedBitmap()
                ?: filePath.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeFile(it) } ?: return null
            val dir = File(AppContextHolder.getContext().cacheDir, "editor/compose_cutout").apply { mkdirs() }
            val stamp = System.currentTimeMillis()
            val previewPath = File(dir, "preview_$stamp.png").absolutePath
            val maskPath = File(dir, "mask_$stamp.png").absolutePath
            if (!FileUtil.saveBitmapAsPng(previewPath, bitmap)) return null
            FileUtil.saveBitmapAsPng(maskPath, step.cutout.bitmap)
            val statusPath = filePath.takeIf { File(it).isFile } ?: previewPath
            return CutoutComposeResult(statusPath, maskPath, previewPath, step.cutout.matrix, bitmap)
        }
    }
}
