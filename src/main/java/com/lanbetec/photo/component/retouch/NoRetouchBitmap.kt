/*
 * Produces the current edit step's bitmap without retouching, on the IO dispatcher. It returns a
 * usable resultBitmap first, else a memoized previewBitmap, else the step's cached bitmap or one
 * rendered from sourceBitmap at the editor view's size.
 */
package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import com.lanbetec.photoeditor.step.stepTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.utils.BitmapUtils

/**
 * Get a preview bitmap without retouching.
 */
internal suspend fun RetouchManager.getNoRetouchBitmap(): Bitmap? {
    return withContext(Dispatchers.IO) {
        if (BitmapUtils.isBitmapUsable(resultBitmap)) {
            return@withContext resultBitmap
        }
        if (previewBitmap == null) {
            val step = editStepManager.currentStep()
            var bitmap = bitmapCacheManager.getBitmap(step)
            val source = sourceBitmap
            if (bitmap == null && source != null) {
                bitmap = stepTo(
                    source,
                    editorView.context,
                    step,
                    editStepManager,
                    editorView.getWidth(),
                    editorView.getHeight()
                )
            }
            // Stored even when null, so a later call retries the lookup; once non-null it is
            // returned without rechecking the step.
            previewBitmap = bitmap
        }
        previewBitmap
    }
}
