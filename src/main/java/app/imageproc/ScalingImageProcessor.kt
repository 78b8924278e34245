/*
 * Labels bitmaps with an ML Kit image labeler and shrinks bitmaps that exceed a maximum size. An
 * oversized bitmap is divided by the ratio of its longer side to the matching limit, which keeps
 * its aspect ratio. A smaller bitmap is returned as a mutable ARGB_8888 copy. The executor passed
 * in is shared with the base class and is handed out to callers for their task listeners.
 */
package app.imageproc

import android.content.Context
import android.graphics.Bitmap
import app.bitmap.BitmapHolder
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.ImageLabel as Label
import com.google.mlkit.vision.label.ImageLabeler as Labeler
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions as LabelerOptions
import vision.BitmapProcessor
import java.io.IOException
import java.util.concurrent.Executor

class ScalingImageProcessor(
    context: Context,
    options: LabelerOptions,
    private val executor2: Executor,
    private val maxWidth: Int,
    private val maxHeight: Int
) : BitmapProcessor<List<Label>>(context, executor2) , ImageProcessor {

    private val detector: Labeler

    init {
        detector = ImageLabeling.getClient(options)
    }

    /**
     * The holder's rotation is passed along so the labeler accounts for the image's orientation.
     */
    override fun processImageProxy(image: BitmapHolder): Task<List<Label>> =
        detector.process(InputImage.fromBitmap(image.bitmap, image.rotation))

    override fun onSuccess(results: List<Label>) {}

    override fun onFailure(e: Exception) {}

    override fun scaleBitmap(originalBitmap: Bitmap?): Bitmap? {
        if (originalBitmap == null) {
            return null
        }

        if (originalBitmap.width > maxWidth || originalBitmap.height > maxHeight) {
            // For example, 4000 by 3000 with limits of 1000 by 1000 gives a factor of 4 and a 1000
            // by 750 result.
            val scaleFactor = calculateScaleFactor(
                originalBitmap.width,
                originalBitmap.height,
                maxWidth,
                maxHeight
            )

            val newWidth = (originalBitmap.width / scaleFactor).toInt()
            val newHeight = (originalBitmap.height / scaleFactor).toInt()

            return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true)
        }

        // Returns a new bitmap even when no scaling is needed, so callers get a mutable image
        // separate from the input.
        return originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    // Scales by the longer side of the bitmap; invalid sizes give a factor of 1.
    private fun calculateScaleFactor(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Float {
        if (width <= 0 || height <= 0 || maxWidth <= 0 || maxHeight <= 0) {
            return 1.0f
        }

        return if (width > height) {
            width.toFloat() / maxWidth.toFloat()
        } else {
            height.toFloat() / maxHeight.toFloat()
        }
    }
    public override fun stop() {
        try {
            detector.close()
        } catch (e: IOException) {
        }
    }

    public override fun isReady(): Boolean {
        return true
    }

    override fun getExecutor(): Executor {
        return executor2
    }
}
