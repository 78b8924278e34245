/*
 * Builds the IMGImageData for a cutout on the IO dispatcher, where values from a manual result
 * take priority over the passed alpha and object bitmaps. When an alpha mask exists, its contours
 * are taken from a padded copy and stored as edge, expand and broken point lists.
 */
package com.lanbetec.matting.manager

import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbetec.matting.Matting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.core.IMGImageData
import app.util5.AppUtils

class InitImageDataLambda(
    private val imgImageData: IMGImageData?,
    private val manualResultImgData: IMGImageData?,
    private val alpha: Bitmap?,
    private val objectBitmap: Bitmap?,
    private val cutoutManager: CutoutManager
) {
    suspend operator fun invoke(): IMGImageData = withContext(Dispatchers.IO) {
        // A given data object is reused and updated in place; otherwise a new one is made.
        val imgData = imgImageData ?: IMGImageData()
        imgData.alphaBitmap = manualResultImgData?.alphaBitmap ?: alpha
        imgData.objectBitmap = manualResultImgData?.objectBitmap ?: objectBitmap
        imgData.pathList = manualResultImgData?.pathList ?: arrayListOf()
        imgData.isUseHardNess = manualResultImgData?.isUseHardNess ?: false
        imgData.alphaBitmap?.let { d ->
            // Pad the mask by 20 px on every side before extracting contours
            val pw = d.width + 40
            val ph = d.height + 40
            val dbm = Bitmap.createBitmap(pw, ph, Bitmap.Config.ALPHA_8)
            val bc = Canvas(dbm)
            // For a 100x80 mask this gives a 140x120 ALPHA_8 canvas with the mask drawn at (20,
            // 20).
            bc.drawBitmap(d, (pw - d.width) / 2f, (ph - d.height) / 2f, null)
            // This throws if hostContext is null, and null entries at indices 0 to 2 become empty
            // lists.
            val contours = Matting.getContours(cutoutManager.hostContext!!, dbm)
            imgData.contoursEdge = AppUtils.offsetContourPoints(contours[0] ?: emptyList())
            imgData.contoursExpand = AppUtils.offsetContourPoints(contours[1] ?: emptyList())
            imgData.contoursBroken = AppUtils.offsetContourPoints(contours[2] ?: emptyList())
        }
        imgData
    }
}
