/*
 * Validates a picture and places a copy under filesDir/beautify/<fileDirName>/upload, named after
 * fileDirName with an extension that matches compressFormat, then returns that file with its pixel
 * size. Pictures within the pixel limit are copied byte for byte. Larger ones are decoded, scaled
 * down to fit the limit and re-encoded at compressQuality. Every failure, including the explicit
 * checks, ends as a BeautifyException with code 101.
 */
package com.renvalio.beautylib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import android.util.Size
import app.async.AppUtils
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.exception.BeautifyException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt

object FileUtils {

    /**
     * 压缩并复制待美颜的图片。
     */
    @Throws(BeautifyException::class)
    suspend fun prepareBeautifyUploadPic(
        context: Context,
        fileDirName: String,
        compressFormat: Bitmap.CompressFormat,
        rawPicFile: File,
        compressQuality: Int
    ): Pair<File, Size> {
        return try {
            val beautyRootPath = context.filesDir.toString() + "/beautify"
            val uploadPath = "$beautyRootPath/$fileDirName/upload"
            val uploadDir = File(uploadPath)
            if (!uploadDir.exists()) {
                uploadDir.mkdirs()
            }
            val copyFile = if (compressFormat == Bitmap.CompressFormat.PNG) {
                File(uploadDir, "$fileDirName.png")
            } else {
                File(uploadDir, "$fileDirName.jpg")
            }
            // The requested format also decides which input is accepted. PNG output needs a .png
            // name and a PNG header. Every other format needs a .jpg or .jpeg name and a JPEG
            // header.
            val isLegalFile = if (compressFormat == Bitmap.CompressFormat.PNG) {
                rawPicFile.name.lowercase()
                    .endsWith(".png") && ImageFileUtils.isPng(context, rawPicFile.path)
            } else {
                (rawPicFile.name.lowercase()
                    .endsWith(".jpg") || rawPicFile.name.lowercase().endsWith(".jpeg"))
                        && ImageFileUtils.isJpeg(context, rawPicFile.path)
            }
            if (!isLegalFile) {
                if (compressFormat == Bitmap.CompressFormat.PNG) {
                    throw BeautifyException(
                        101,
                        Exception("Input file is not a legal png file")
                    )
                } else {
                    throw BeautifyException(
                        101,
                        Exception("Input file is not a legal jpg file")
                    )
                }
            }

            val rawPath = rawPicFile.path
            val options = BitmapFactory.Options()
            // Decoding with inJustDecodeBounds only fills outWidth and outHeight, so the size is
            // known without allocating the pixels.
            options.inJustDecodeBounds = true
            if (rawPath.isNotEmpty()) {
                BitmapFactory.decodeFile(rawPath, options)
            }
            var resultSize: Size
            // The pixel-count limit is read from AppUtils.timeoutMs and compared against width
            // times height.
            val maxPicSize = AppUtils.timeoutMs
            val actualSize = (options.outWidth * options.outHeight).toLong()
            if (actualSize <= maxPicSize) {
                // 当前图片小于指定大小，直接使用
                ImageFileUtils.copyFile(rawPicFile, copyFile)
                resultSize = Size(options.outWidth, options.outHeight)
            } else {
                // 超出大小，压缩并保存到指定文件中
                var originalImage = BitmapFactory.decodeFile(rawPicFile.absolutePath)
                val imageWidth = originalImage.width
                val imageHeight = originalImage.height
                if ((imageWidth * imageHeight).toLong() > maxPicSize) {
                    // Scaling both sides by the square root of the area ratio brings the area to
                    // about the limit. For example, 4000x3000 (12,000,000 pixels) against a limit
                    // of 4,000,000 gives a scale of about 0.577, which yields roughly 2309x1732.
                    val scale = sqrt(maxPicSize.toDouble() / (imageWidth * imageHeight))
                    val matrix = Matrix()
                    matrix.postScale(scale.toFloat(), scale.toFloat())
                    originalImage = Bitmap.createBitmap(
                        originalImage,
                        0,
                        0,
                        imageWidth,
                        imageHeight,
                        matrix,
                        true
                    )
                }
                // 写入失败只打印，由后面的文件检查处理
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(copyFile)
                    originalImage.compress(compressFormat, compressQuality, fos)
                    fos.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    fos?.close()
                }
                // The size is taken from the bitmap that was actually written, whether or not it
                // was scaled.
                resultSize = Size(originalImage.width, originalImage.height)
            }
            if (BeautyHelper.modeType != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                Log.e(
                    "BeautyHelper",
                    "pic size for upload: ${resultSize.width}x${resultSize.height}"
                )
            }
            // Both branches end here, so a missing or empty copy from either path is reported as
            // an error.
            if (!copyFile.exists() || copyFile.length() <= 0) {
                throw BeautifyException(
                    101,
                    Exception("Copy file failed")
                )
            }
            Pair(copyFile, resultSize)
        } catch (e: Throwable) {
            // The BeautifyException instances thrown above are also caught here and wrapped again,
            // so their specific message is found in the cause.
            throw BeautifyException(101, e)
        }
    }
}
