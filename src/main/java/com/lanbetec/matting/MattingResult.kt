/*
 * Matting outcome: Success carries the mask, an optional silhouette and the object bitmap with
 * state 0; Failure carries the input image with state -1.
 */
package com.lanbetec.matting

import android.graphics.Bitmap
import androidx.annotation.Keep
import me.selnotec.imaging.core.ContourPoint

@Keep
sealed class MattingResult(val state: Int = -1) {

    data class Success(val alphaMaskBitmap: Bitmap, val invertedMask: Bitmap?, val objectBitmap: Bitmap, val contours: List<List<ContourPoint>> = emptyList()) :
        MattingResult(0)

    data class Failure(val image: Bitmap) : MattingResult(-1)
}
