package app.detect3

import android.graphics.Bitmap
import app.detect2.ObjectDetector2
import app.detect2.ResultBundle

/**
 * No-op [ObjectDetector2]: [isReady] is false and [detect] finds nothing.
 */
class NoOpDetector : ObjectDetector2 {
    override fun isReady(): Boolean = false
    override fun prepareBitmap(source: Bitmap?): Bitmap? = source
    override fun detect(rotation: Int, bitmap: Bitmap): ResultBundle? = null
    override fun release() {}
}
