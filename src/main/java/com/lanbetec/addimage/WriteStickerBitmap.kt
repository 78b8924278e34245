/*
 * Writes the bitmap to the given path at quality 100 and returns Utils' nullable File result.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import com.lanbetec.photoeditor.util.Utils
import java.io.File

suspend fun writeStickerBitmap(currentBitmap: Bitmap, path: String): File? {
    return Utils.saveBitmapToFile(currentBitmap, path, 100, true)
}
