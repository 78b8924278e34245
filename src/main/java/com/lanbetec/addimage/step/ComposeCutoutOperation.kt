package com.lanbetec.addimage.step

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.lanbetec.addimage.BitmapComposer
import com.lanbetec.photoeditor.cutout.CutOutContour
import com.lanbetec.photoeditor.cutout.CutOutSnapshot
import java.lang.ref.SoftReference

/**
 * Holds everything needed to rebuild a cutout result from disk once the soft-referenced bitmap has
 * been collected.
 */
class ComposeCutoutOperation internal constructor(
    /**
     * Timestamp of the bitmap this cutout belongs to
     */
    val timestamp: Long,
    /**
     * Cached Bitmap with SoftReference for memory optimization
     * Uses SoftReference to allow garbage collection under memory pressure
     */
    private val cachedBitmap: SoftReference<Bitmap>,

    /**
     * File path to load Bitmap from disk when cache is invalidated
     */
    val alphaFilePath: String,

    /**
     * Level for the cutout
     */
    private val level: Int,

    /**
     * Contour data for the cutout
     */
    private val contour: CutOutContour,

    /**
     * Transformation matrix for the cutout
     */
    private val matrix: Matrix
) {


    /**
     * Apply cutout operation
     * Returns the cached bitmap if still available, otherwise composes the alpha file onto currentBitmap
     */
    internal suspend fun operator(currentBitmap: Bitmap): Bitmap? {

        // Get Bitmap from SoftReference cache
        cachedBitmap.get()?.let { return it }

        // If Bitmap is not available, reload from disk
        val cutoutBitmap = try {
            // decodeFile returns null for a missing or undecodable file; that case, like a thrown
            // exception, leaves currentBitmap unchanged.
            BitmapFactory.decodeFile(alphaFilePath)
        } catch (_: Exception) {
            null
        } ?: return currentBitmap

        // The rebuilt result is not stored back into cachedBitmap, so every call after collection
        // decodes the file again.
        return BitmapComposer.composeCutoutLayers(
            currentBitmap,
            CutOutSnapshot(
                cutoutBitmap,
                contour,
                level,
                matrix,
                alphaFilePath
            )
        )
    }
}
