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
    /** The cutout as a compose cutout hands it back: its image and mask saved as PNG files. */
    val cutoutResult: CutoutComposeResult? by lazy(LazyThreadSafetyMode.NONE) { CutoutComposeResult.of(this) }

    /**
     * Shallow copy: the clone shares the same cutout snapshot object as the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
