/*
 * Installs caller-supplied result and mask bitmaps. Each one is converted and padded on IO, set on
 * the helper, and then a render task is queued.
 */
package com.renvalio.beautylib

import android.graphics.Bitmap
import app.async.DispatchTask
import com.renvalio.beautylib.utils.padToEvenSize
import com.renvalio.beautylib.utils.toArgb8888
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads an already prepared beautify result and skin mask without uploading or
 * waiting for cloud processing.
 */
suspend fun BeautyHelper.localSetup(beautifyResultBitmap: Bitmap, skinMaskBitmap: Bitmap, afterCallback: (() -> Unit)?) {
    buildRenderPipeline()
    val bitmap = withContext(Dispatchers.IO) { beautifyResultBitmap.toArgb8888().padToEvenSize() }
    setBeautifyBitmap(bitmap)
    val mask = withContext(Dispatchers.IO) { skinMaskBitmap.toArgb8888().padToEvenSize() }
    setSkinMaskBitmap(mask)
    BeautyHelper.checkReady()
    viewHolder?.glSurfaceView?.queueEvent(DispatchTask(this, 24))
    // queueEvent only enqueues the task, so this callback can run before the GL thread renders.
    afterCallback?.invoke()
}
