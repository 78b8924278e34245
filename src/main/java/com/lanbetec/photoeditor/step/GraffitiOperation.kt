/*
 * A SimpleBitmapOperation that keeps the drawn paths and a required latch; the SoftReference is
 * read once at construction, so a cleared reference passes null.
 */
package com.lanbetec.photoeditor.step

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.SparseArray
import java.lang.ref.SoftReference
import java.util.concurrent.CountDownLatch

@SuppressLint("Recycle")
class GraffitiOperation(
    bitmapSteps: SparseArray<*>,
    val paths: ArrayList<*>,
    override val latch: CountDownLatch,
    bitmap: SoftReference<Bitmap>,
    filePath: String
) : SimpleBitmapOperation(filePath, bitmap.get())
