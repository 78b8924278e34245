/*
 * A SimpleBitmapOperation that overrides latch with a required, non-null CountDownLatch.
 */
package com.lanbetec.photoeditor.step

import android.graphics.Bitmap
import java.util.concurrent.CountDownLatch

class FitOperation(
    bitmap: Bitmap?, resultFilePath: String,
    override val latch: CountDownLatch
) : SimpleBitmapOperation(resultFilePath, bitmap)
