/*
 * Deletes the beautify directory under the app's filesDir. cleanCache runs on the IO dispatcher
 * and prints any exception instead of throwing it, so callers never see a failure.
 */
package com.lanbetec.photo.component.retouch

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dispatch.AppUtils
import java.io.File

class RetouchOperatorDelegate {

    suspend fun cleanCache(context: Context) {
        withContext(Dispatchers.IO) {
            try {
                val cacheDir = context.filesDir.toString() + "/beautify"
                AppUtils.deleteRecursively(File(cacheDir))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
