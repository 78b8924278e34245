/*
 * Pairs a snapshot bitmap and its file path with a CountDownLatch. equals and hashCode both use
 * all three fields, so two instances match only when their bitmaps, latches and paths are each
 * equal.
 */
package com.lanbetec.photoeditor.step

import android.graphics.Bitmap
import java.util.concurrent.CountDownLatch

class EditSnapshotLatch(
    val bitmap: Bitmap,
    val filePath: String,
    val fileLatch: CountDownLatch
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditSnapshotLatch) return false
        if (bitmap != other.bitmap) return false
        if (fileLatch != other.fileLatch) return false
        if (filePath != other.filePath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + fileLatch.hashCode()
        result = 31 * result + filePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "EditSnapshotLatch(bitmap=$bitmap, fileLatch=$fileLatch, filePath=$filePath)"
    }
}
