/*
 * Runs label detection for one bitmap and reports image tags for a key through the callback. The
 * bitmap is preprocessed when the task is built and again in run. A null result or a side under 32
 * px gives UNKNOWN without detecting. Otherwise the detector's task calls back on the detector's
 * executor: no labels gives UNKNOWN, any "Screenshot" label gives only SCREENSHOT, and anything
 * else gives one tag per label with its confidence. A failure gives UNKNOWN.
 */
package com.lanbetec.photo.component.artificial.detect.vision.label

import android.graphics.Bitmap
import com.lanbetec.photo.component.artificial.story.process.processor.LabelResultHandler
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import i8.ImageTag
import ih.Label

class LabelDetectTask(
    val detector: LabelDetector,
    val maxResults: Int,
    bitmap: Bitmap,
    val key: String,
    callback: LabelResultHandler
) : Runnable {
    val processedBitmap: Bitmap?  = detector.preprocess(bitmap)
    val callback: ResultListener = callback

    override fun run() {
        val bitmap = detector.preprocess(processedBitmap)
        if (bitmap == null) {
            try {
                // If delivering UNKNOWN throws, the catch calls the callback again with an empty
                // list.
                callback.onResult(key, listOf(ImageTag.UNKNOWN))
            } catch (e: Throwable) {
                callback.onResult(key, emptyList())
            }
            return
        }
        // One short side is enough to reject, so a 31x500 bitmap gives UNKNOWN.
        if (bitmap.width < 32 || bitmap.height < 32) {
            callback.onResult(key, listOf(ImageTag.UNKNOWN))
            return
        }
        val task = detector.detectLabels(maxResults, bitmap)
        task.addOnSuccessListener(detector.executor, OnSuccessListener<List<Label>> { labels ->
            var result: List<ImageTag>
            var hitScreenshot = 0
            if (labels.isEmpty()) {
                result = listOf(ImageTag.UNKNOWN)
            } else {
                val numLabels = labels.size
                result = ArrayList<ImageTag>(numLabels)
                for (i in 0 until numLabels) {
                    var label: Label = labels[i]
                    // This is an exact, case-sensitive match. A single hit replaces every other
                    // label with SCREENSHOT.
                    if (label.text == "Screenshot") {
                        hitScreenshot++;
                    }
                    result.add(ImageTag(label.text, label.confidence))
                }
                if (hitScreenshot > 0) {
                    result = listOf(ImageTag.SCREENSHOT)
                }
            }
            callback.onResult(key, result)
        }).addOnFailureListener(detector.executor, OnFailureListener {
            callback.onResult(key, listOf(ImageTag.UNKNOWN))
        })
    }
}
