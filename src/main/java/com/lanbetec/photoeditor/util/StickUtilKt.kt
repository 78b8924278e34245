/*
 * Moves StickUtil.decodeAndLoadImage onto the IO dispatcher so that a caller on the main thread
 * only suspends.
 */
package com.lanbetec.photoeditor.util

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Context.decodeAndLoadImage(localPath: String): Any? = withContext(Dispatchers.IO) {
    StickUtil.decodeAndLoadImage(this@decodeAndLoadImage, localPath)
}
