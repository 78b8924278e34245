/*
 * Contract for preparing bitmaps, running detection and releasing the detector.
 */
package app.detect2

import android.graphics.Bitmap

interface ObjectDetector2 {
    fun prepareBitmap(original: Bitmap?): Bitmap?

    fun isReady(): Boolean

    fun detect(maxResults: Int, bitmap: Bitmap): ResultBundle?

    fun release()
}
