/*
 * Sets the current bitmap, which may be null, as the cut-out view's transparent bitmap, and skips
 * the call when that view is null.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap

class ManualCutOutPreviewTask(private val manager:CutoutManager,private val currentBitmap: Bitmap?) {
    fun run() {
        manager.cutOutViewGroup().cutOutView?.setTransparentBitmap(currentBitmap)
    }
}
