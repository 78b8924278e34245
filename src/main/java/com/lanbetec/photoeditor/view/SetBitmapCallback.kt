package com.lanbetec.photoeditor.view

import android.graphics.Bitmap

/**
 * A (Bitmap) -> Unit function object whose invoke ignores the bitmap and does nothing.
 */
object SetBitmapCallback : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
    }
}
