/*
 * Tears down the native GPUPixel pipeline by detaching every target from the source image before
 * destroying it. Only then does it resume the coroutine it was built with, so the waiting caller
 * continues after teardown.
 */
package com.renvalio.beautylib

import android.util.Log
import com.renvalio.beautylib.interop.GPUPixel
import kotlin.coroutines.Continuation

class GPUPixelFinisher(private val continuation: Continuation<Unit>) : Runnable {
    override fun run() {
        if (BeautyHelper.bitmapRenderer != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
            Log.e("BeautyHelper", "GPUPixel finishing START")
        }
        
        GPUPixel.nativeSourceImageRemoveAllTargets()
        GPUPixel.nativeDestroy()
        
        if (BeautyHelper.bitmapRenderer != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
            Log.e("BeautyHelper", "GPUPixel finishing END")
        }
        
        // If either native call throws, this line is not reached and the continuation stays
        // suspended.
        continuation.resumeWith(Result.success(Unit))
    }
}
