package app.graphics

import android.graphics.Bitmap

/**
 * Callback pair: a perspective on/off switch and delivery of a finished bitmap.
 */
interface PerspectiveListener {

    /**
     * @param enabled whether perspective is enabled
     */
    fun setPerspective(enabled: Boolean)

    /**
     * Receives a bitmap
     */
    fun onBitmapReady(bitmap: Bitmap)
}
