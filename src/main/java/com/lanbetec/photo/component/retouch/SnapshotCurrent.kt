/*
 * Writes a bitmap to a timestamped PNG in the cache folder and returns the bitmap with that path,
 * or null for null input or a failed write.
 */
package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import android.text.TextUtils
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

internal fun RetouchManager.snapshotCurrent(bitmap: Bitmap?): Pair<Bitmap, String>? {
    if (bitmap == null) return null
    val context = photoEditorView.context
    val folder = createCacheDir(context)
    val file = "$folder/IMG_${System.currentTimeMillis()}.png"
    if (!TextUtils.isEmpty(file)) {
        var ret = false
        var out: FileOutputStream? = null
        var i = 0
        try {
            // There are up to three compress attempts, and the quality argument drops by 2 on each
            // retry: 100, 98, 96.
            while (i < 3) {
                try {
                    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    runCatching { out?.close() }
                    val stream = FileOutputStream(file)
                    out = stream
                    ret = copy.compress(Bitmap.CompressFormat.PNG, 100 - i * 2, stream)
                } catch (e: FileNotFoundException) {
                    runCatching {
                        val stream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
                        out = stream
                    }
                    e.printStackTrace()
                    break
                }
                if (ret) break
                i += 1
            }
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Returns the original bitmap, not the copy.
        if (ret) return bitmap to file
    }
    return null
}
