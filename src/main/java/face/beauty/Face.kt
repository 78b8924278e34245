package face.beauty

import android.graphics.Rect
import android.graphics.RectF

/**
 * One face: whether its mouth was found, its kind, and its box in pixels of the uploaded image.
 * [normalizedFaceBox] is the same box as fractions of that image's width and height.
 */
data class Face(val mouth: Boolean, val type: Int, val faceBox: Rect?) {
    var normalizedFaceBox: RectF? = null

    fun normalize(width: Int, height: Int) {
        val box = faceBox ?: return
        if (width <= 0 || height <= 0) return
        normalizedFaceBox = RectF(
            box.left / width.toFloat(), box.top / height.toFloat(),
            box.right / width.toFloat(), box.bottom / height.toFloat()
        )
    }
}
