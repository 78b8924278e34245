package com.renvalio.beautylib

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Saves the current pipeline bitmap under filesDir/beautify/temp and stores the
 * file in [BeautyHelper.cloudResultFile].
 *
 * The file extension follows [BeautyHelper.compressFormat].
 */
fun BeautyHelper.saveBitmapToCache(holder: BeautyHelper.BeautyViewHolder) {
    val context = holder.context
    val folder = File(context.filesDir.toString() + "/beautify" + "/temp")
    if (!folder.exists()) {
        folder.mkdirs()
    }
    val bitmap = pipelineBitmap
    var out: FileOutputStream? = null

    // 写入文件
    var file: File? = null
    val outDirPath = folder.absoluteFile.toString()
    // With no pipeline bitmap, no file is written and cloudResultFile becomes null.
    if (bitmap != null) {
        try {
            // A random UUID name stops repeated saves from overwriting each other. PNG gets .png
            // and every other format gets .jpg.
            file = File(outDirPath, UUID.randomUUID().toString() + if(compressFormat == Bitmap.CompressFormat.PNG) ".png" else ".jpg")
            out = FileOutputStream(file)
            if (!bitmap.compress(compressFormat, quality, out)) {
                throw IOException("Bitmap compression failed")
            }
            out.flush()
        } catch (e: IOException) {
            // On IOException, the unfinished file is removed and cloudResultFile becomes null.
            e.printStackTrace()
            file?.delete()
            file = null
        } finally {
            out?.close()
        }
    }
    cloudResultFile = file
}
