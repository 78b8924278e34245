package com.lanbetec.photoeditor.view

import android.graphics.Bitmap

/**
 * A no-op (Bitmap) -> Unit callback that discards the bitmap it receives.
 */
object SetLookupTransitionBitmapCallback:(Bitmap) ->Unit {
    override fun invoke(it: Bitmap) {
    }
}
