/*
 * Bridges renderer output to a coroutine. Each RGBA frame is repacked into an ARGB_8888 bitmap
 * that completes the deferred.
 */
package com.renvalio.beautylib

import android.graphics.Bitmap
import com.renvalio.beautylib.interop.RawOutputCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Converts the RGBA byte array emitted by the renderer into an ARGB_8888 Bitmap.
 */
internal class ResultBitmapCallback(
    private val deferred: CompletableDeferred<Bitmap>
) : RawOutputCallback {
    override fun onImageData(data: ByteArray, width: Int, height: Int, bytesPerRow: Int, ts: Long) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(width * height)
        for (i in pixels.indices) {
            // Masking with 0xFF maps signed bytes to 0..255, so bytes 255, 128, 0, 255 pack to
            // 0xFFFF8000.
            val r = data[i * 4].toInt() and 0xFF
            val g = data[i * 4 + 1].toInt() and 0xFF
            val b = data[i * 4 + 2].toInt() and 0xFF
            val a = data[i * 4 + 3].toInt() and 0xFF
            pixels[i] = (a shl 24) or (r shl 16) or (g shl 8) or b
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        // Only the first frame's bitmap completes the deferred, and later calls leave it
        // unchanged.
        deferred.complete(bitmap)
    }
}
