/*
 * Pairs an edit step with its rendered bitmap, which may be null.
 */
package com.lanbetec.photoeditor.step

import android.graphics.Bitmap

data class StepBitmap(
    val step: EditStep,
    val bitmap: Bitmap?
)
