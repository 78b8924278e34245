/*
 * Fetches the detector model file through ResourceCache and blocks the caller until it has it. Up
 * to three tries are made, and each exception is logged and treated as a missing file.
 */
package com.lanbetec.photo.component.artificial.story.work

import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import app.download.ResourceCache
import kotlinx.coroutines.runBlocking
import java.io.File

class ObjectModelProvider {

    @Throws(InterruptedException::class)
    fun waitForReady(): File? = runBlocking {
        // 等待就绪，最多尝试 3 次
        val retry = 3
        // Each try waits for the download to finish before the next starts. The loop has no delay
        // between tries.
        repeat(retry) { index ->
            val file: File? = try {
                PictureStoryManager.logError(
                    "StoryTrace",
                    "index: $index, get detector model resource start"
                )
                ResourceCache.downloadFile(
                    "https://resource.models.example/appself/gallery.photogallery.pictures.vault.album/model/artificial/float16/efficientdet_lite0.tflite",
                    "ca669b1df0ebe9a75ddcde57fe07a0d0"
                )
            } catch (e: Exception) {
                PictureStoryManager.logError(
                    "StoryTrace",
                    "index: $index, get detector model resource error: $e"
                )
                null
            }
            if (file != null) {
                PictureStoryManager.logError(
                    "StoryTrace",
                    "index: $index, get detector model resource success."
                )
                // The first file that is not null ends the loop and is returned at once, and the
                // remaining tries are skipped.
                return@runBlocking file
            }
        }
        // Reached only after all three tries gave null, so callers must handle a missing model.
        return@runBlocking null
    }
}
