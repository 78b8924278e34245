package com.lanbetec.photo.component.retouch

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Get a bitmap for retouch (prefers snapshot, falls back to preview).
 */
internal suspend fun RetouchManager.getRetouchBitmap(): Bitmap? {
    return withContext(Dispatchers.IO) {
        // A null view, helper or snapshot falls back to the bitmap without retouching.
        val preRetouchBitmap = retouchView?.gpuScaleImageView?.helper?.getRetouchBitmap()
            ?: return@withContext getNoRetouchBitmap()
        preRetouchBitmap
    }
}
