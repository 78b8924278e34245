/*
 * Runs a native matting library through a singleton: matte and getContours load it once and skip
 * native work if loading failed. matte turns the native ImageData into a mask and, by flag bits,
 * composites or inverts it. getContours parses native contours and drops short ones. A cache
 * choice made before loading is applied on load, and mattingInProgress, set during matte, keeps
 * releaseIfUnused from freeing the native handle mid-run.
 */
package com.lanbetec.matting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.core.EditorHost
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.GLog
import me.selnotec.imaging.core.ContourPoint
import nativeloader.NativeLibraryLoader

object Matting {

    /**
     * Set only after a load succeeds; if loading throws it stays false, so later calls try again.
     */
    @Volatile
    private var loaded = false
    private var cacheEnabled = false
    @Volatile
    var mattingInProgress = false



    fun loadNativeLibrary(context: Context) {
        if (loaded) {
            return
        }
        try {
            val applicationContext = context.applicationContext
            val libraryLoader = NativeLibraryLoader()
            if (applicationContext == null) {
                throw IllegalArgumentException("Given context is null")
            }
            NativeLibraryLoader.log("Beginning load of %s...", "matting-jni")
            libraryLoader.loadLibrary(applicationContext)
            loaded = true
            setCacheHandle(cacheEnabled)
            GLog.logMessage("Matting","loadLibrary success,cacheHandle = $cacheEnabled")
        }catch (e:Throwable){
            GLog.logMessageWithError("Matting","loadLibrary error",e)
        }
    }

    fun releaseIfUnused() {
        if (!loaded) {
            return
        }
        // With caching off nothing is released here; with it on, a running matte call makes this
        // return, leaving release to a later call.
        if (cacheEnabled)
        {
            if(mattingInProgress) {
                return
            }
            releaseHandle()
        }
    }

    fun enableCache() {
        cacheEnabled = true
        if (!loaded) {
            return
        }

        setCacheHandle(true)
    }

    /**
     * Draws the mask first, then the image with SRC_IN, so image pixels survive only where the
     * mask has alpha; the result has the image's size and the mask is drawn unscaled at the
     * origin.
     */
    fun applyAlphaMask(alphaBitmap: Bitmap, image: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawBitmap(alphaBitmap, 0f, 0f, null)
        canvas.drawBitmap(image, 0f, 0f, paint)

        return result
    }

    // returnFlags: 1 = apply mask to image, 2 = inverted mask, 4 = compat mask conversion
    fun matte(context: Context, segModelPath:String?,mattingModelPath:String?,image: Bitmap, returnFlags: Int): MattingResult {
        loadNativeLibrary(context)

        if (!loaded) {
            return MattingResult.Failure(image)
        }

        return try {

            mattingInProgress = true
            val imageData = ImageData()

            val res = mattingBitmap(segModelPath,mattingModelPath,image, imageData)
            // Only -1 counts as failure; any other return code is treated as success.
            if(res == -1){
                return MattingResult.Failure(image)
            }
            var mask =
                if (returnFlags and 4 == 4) {
                    // The compat conversion can yield null, which also ends in Failure.
                    imageData.convertToBitmapCompat() ?: return MattingResult.Failure(image)
                } else {
                    imageData.convertToBitmap()
                }

            // Without bit 1 the mask itself becomes the object bitmap. For example, returnFlags 3
            // gives the composited image plus a silhouette, while 0 gives the mask in both slots
            // and no silhouette.
            val object_extraction =
                if (returnFlags and 1 == 1) {
                    applyAlphaMask(mask, image)
                } else {
                    mask
                }

            val object_mask =
                if (returnFlags and 2 == 2) {
                    BaseImageUtils.toSilhouette(mask)
                } else {
                    null
                }

            MattingResult.Success(mask, object_mask, object_extraction)
        } catch (exception: Exception) {
            MattingResult.Failure(image)
        } finally {
            // Also runs on the early returns above, so the flag is cleared on every path out of
            // the try.
            mattingInProgress = false
        }
    }

    fun getContours(context: EditorHost, bitmap: Bitmap): Array<List<List<ContourPoint>>> {
        loadNativeLibrary(context)

        if (!loaded) {
            return arrayOf(emptyList(), emptyList(), emptyList())
        }

        var editBitmap = bitmap
        // A mutable ALPHA_8 copy is made, leaving the caller's bitmap untouched.
        if (bitmap.config != Bitmap.Config.ALPHA_8) {
            editBitmap = bitmap.copy(Bitmap.Config.ALPHA_8, true)
        }

        val imageContours = ImageContours()
        mattingAllContours(editBitmap,imageContours,30)

        // Keeps only contours with more than 20 points, so one of exactly 20 is dropped; broken
        // contours are returned unfiltered.
        val pointsEdge = imageContours.pointsEdge.filter { it.size > 20 }
        val filterPointsEdge = mutableListOf<List<ContourPoint>>()
        filterPointsEdge.addAll(pointsEdge)

        val points = imageContours.points.filter { it.size > 20 }
        val filterPoints = mutableListOf<List<ContourPoint>>()
        filterPoints.addAll(points)

        val pointsBroken = imageContours.pointsBroken
        // The order is edge contours, main contours, then broken contours; on load failure the
        // same three slots hold empty lists.
        return arrayOf(filterPointsEdge, filterPoints, pointsBroken)
    }

    private fun mattingBitmap(segModelPath:String?,mattingModelPath:String?,image: Bitmap, outputImageData: ImageData): Int = MattingNative.mattingBitmap(segModelPath, mattingModelPath, image, outputImageData)

    private fun mattingAllContours(image: Bitmap, outputImageContours: ImageContours,radius: Int) = MattingNative.mattingAllContours(image, outputImageContours, radius)

    @JvmStatic
    private fun setCacheHandle(enabled: Boolean) = MattingNative.setCacheHandle(enabled)
    @JvmStatic
    private fun releaseHandle() = MattingNative.releaseHandle()

}
