/*
 * Rewrites a picture in place so its pixels follow its EXIF orientation. It reads the tag,
 * transforms the decoded bitmap with the matrix for that value, and saves the result over the same
 * path. Any error is printed and swallowed, so the caller gets no signal.
 */
package com.renvalio.beautylib.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object PicUtils {

    /**
     * 矫正图片方向。
     */
    suspend fun correctionPicRotation(picPath: String) {
        val picFile = File(picPath)
        if (!picFile.exists()) {
            return
        }
        var fileOutputStream: FileOutputStream? = null
        try {
            val exifAttributes = androidx.exifinterface.media.ExifInterface(picPath)
            val orientation = exifAttributes.getAttributeInt("Orientation", 0)
            // A missing tag reads as 0 and a value of 1 needs no change, so only values 2 through
            // 8 lead to a rewrite.
            if (orientation < 2 || orientation > 8) {
                return
            }
            val matrix = OrientationUtils.getOrientationMatrix(orientation)
            val bitmap = BitmapFactory.decodeFile(picPath)
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            fileOutputStream = FileOutputStream(picPath)
            // The file is overwritten as JPEG at quality 100, whatever its original format.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            try {
                fileOutputStream?.close()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
