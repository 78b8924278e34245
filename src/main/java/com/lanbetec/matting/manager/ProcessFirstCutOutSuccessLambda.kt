/*
 * Drives the first successful cutout: it finds the object's non-transparent bounds, makes a blank
 * ALPHA_8 bitmap the size of the alpha mask and builds the image data off the main thread. It then
 * switches to the main thread to place the result in the editor.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.core.IMGImageData
import me.selnotec.imaging.utils.BitmapUtils

class ProcessFirstCutOutSuccessLambda(
    private val manualResultImgData: IMGImageData?,
    private val objectBitmap: Bitmap,
    private val alphaBitmap: Bitmap,
    private val cutoutManager: CutoutManager,
    private val isAI: Boolean
) {
    suspend operator fun invoke() {
        // Without manual result data, hardness defaults to false.
        val isHardness = manualResultImgData?.isUseHardNess ?: false
        val nonTransparentRectF = BitmapUtils.findNonTransparentRectF(objectBitmap, isHardness)
        val transparentBitmap = runCatching {
            Bitmap.createBitmap(
                alphaBitmap.width,
                alphaBitmap.height,
                Bitmap.Config.ALPHA_8
            )
        }.getOrNull() ?: return
        val imageData = InitImageDataLambda(
            null,
            manualResultImgData,
            alphaBitmap,
            objectBitmap,
            cutoutManager
        ).invoke()
        withContext(Dispatchers.Main) {
            ProcessFirstCutOutSuccessEditLambda(
                cutoutManager,
                isAI,
                transparentBitmap,
                objectBitmap,
                nonTransparentRectF,
                imageData
            ).invoke()
        }
    }
}
