package com.lanbetec.photoeditor.view

import android.graphics.Bitmap

/**
 * A (Bitmap) -> Unit object; invoking it with any bitmap has no effect.
 */
object SetLookupBitmapCallback : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
    }
}
