package com.lanbetec.photoeditor.step

import android.graphics.Bitmap
import com.lanbetec.photoeditor.cutout.CutOutSnapshot
import java.lang.ref.SoftReference

/**
 * 抠图图 文件bitmap
 */
class CutoutStep(
    bitmapRef: SoftReference<Bitmap>,
    snapshotFilePath: String, val cutout: CutOutSnapshot
) : SimpleBitmapOperation(snapshotFilePath, bitmapRef.get()), Cloneable {
    /**
     * Shallow copy: the clone shares the same cutout snapshot object as the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
