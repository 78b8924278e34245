/*
 * Takes one picture through the decode stage of detection. It reads the EXIF rotation and decodes
 * the picture unless the processor is waiting for its label module. It drops empty or overly
 * elongated pictures and makes an ARGB_8888 copy where needed. A skipped or failed decode still
 * queues an item, with a null bitmap.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import app.detect.DetectMetadata
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue

/** Decodes one picture for detection and puts it on the detect queue. */
class PictureDecodeRunnable(
    private val processor: PictureDetectProcessor,
    private val meta: DetectMetadata,
    private val queue: LinkedBlockingQueue<PictureDetectProcessor.DecodedItem>,
    private val mustCopyPixels: Boolean
) : Runnable {

    override fun run() {
        val imagePath = meta.path
        val rotationDegree = BaseImageUtils.readExifRotation(imagePath)
        var bitmap: Bitmap? = null
        // While the processor waits for its label module, nothing is decoded and the queued bitmap
        // is null.
        if (!processor.waitingForLabelModule) {
            val rotation = imagePath
            bitmap = try {
                // API 28 and up decode through ImageDecoder with the processor's size listener;
                // older releases use the processor's own decode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val src = ImageDecoder.createSource(File(rotation))
                    val listener = DecoderSizeListener(processor, rotationDegree)
                    ImageDecoder.decodeBitmap(src, listener)
                } else {
                    processor.decodeBitmap(rotationDegree, rotation)
                }
            } catch (e: Throwable) {
                // Every Throwable, out-of-memory errors included, is logged and leaves the bitmap
                // null.
                PictureStoryManager.logThrowable(
                    "pictureDetect",
                    "decode bitmap failed on $rotation",
                    e
                )
                null
            }
            if (bitmap != null) {
                // For example, 600×100 fails because 600 > 100 × 5 and is dropped, while 500×100
                // is kept.
                val w = bitmap.getWidth()
                val h = bitmap.getHeight()
                // skip empty pictures and ones with an aspect ratio beyond 5:1
                if (w > 0 && h > 0 && h.toFloat() <= w.toFloat() * 5.0f && w.toFloat() <= h.toFloat() * 5.0f) {
                    // Other configs are copied into a mutable ARGB_8888 bitmap.
                    if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                        PictureStoryManager.logError(
                            "pictureDetect",
                            " bitmap config is ${bitmap.getConfig()}, need copy"
                        )
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    } else if (mustCopyPixels) {
                        PictureStoryManager.logError(
                            "pictureDetect",
                            " device hardware needs pixel buffer realign, so copy"
                        )
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    }
                } else {
                    bitmap = null
                }
            }
        }
        val validCrtTime = run {
            // With no callback or a time of 0 or less, the metadata is kept. A positive, different
            // time, such as 2000 against a stored 1000, gives new metadata with the same id and
            // path.
            val crt = processor.callback?.queryCreateTime(meta.path) ?: 0L
            if (crt > 0 && crt != meta.createTime) {
                DetectMetadata(meta.mediumId, meta.path, crt)
            } else meta
        }
        // The latch only travels with the item; this method never waits on it.
        val latch = CountDownLatch(1)
        queue.put(
            PictureDetectProcessor.DecodedItem(
                validCrtTime,
                bitmap,
                rotationDegree,
                latch
            )
        )
        Thread.yield()
    }
}
