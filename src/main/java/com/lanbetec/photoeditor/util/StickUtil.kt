/*
 * Decodes an image file into a bitmap sized to a fraction of the screen, with the fraction picked
 * from a device level. The suspend variant reads the level itself and works on the IO dispatcher.
 * If its decoded bitmap fails isBitmapValid, it falls back to loadImage at the same size. The
 * plain variant takes the level as a parameter and returns the decode result with no fallback.
 */
package com.lanbetec.photoeditor.util

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.lanbetec.photoeditor.imageloader.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.isBitmapValid

object StickUtil {
    suspend fun decodeAndLoadImage(context: Context, filePath: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            // Level 2 gives 0.8, level 0 gives 0.4 and any other level gives 0.6. On a 1080x2400
            // screen at level 0 the target is 432x960, with toInt truncating.
            val scale = when (MobileUtils.getDeviceLevel(context)) {
                2 -> 0.8f
                0 -> 0.4f
                else -> 0.6f
            }
            val screenSize = Size((context.resources.displayMetrics.widthPixels * scale).toInt(), (context.resources.displayMetrics.heightPixels * scale).toInt())
            val mergeBitmap = BaseImageUtils.decodeBitmapFile(screenSize.width,screenSize.height, filePath)
            val validLoadBit = isBitmapValid(mergeBitmap)
            if (validLoadBit) {
                mergeBitmap
            } else {
               // The fallback receives the same scaled width and height, so both paths aim at one
               // target size.
               loadImage(filePath, context, screenSize.width, screenSize.height)
            }
        }
    }

    /**
     * Uses the same mapping, but runs on the caller's thread, so the caller chooses where this
     * blocking decode happens.
     */
    fun decodeScaledBitmap(context: Context, deviceLevel: Int, filePath: String): Bitmap? {
        val scale = when (deviceLevel) {
            2 -> 0.8f
            0 -> 0.4f
            else -> 0.6f
        }
        val screenSize = Size((context.resources.displayMetrics.widthPixels * scale).toInt(), (context.resources.displayMetrics.heightPixels * scale).toInt())
        return BaseImageUtils.decodeBitmapFile(screenSize.width,screenSize.height, filePath)
    }
}
