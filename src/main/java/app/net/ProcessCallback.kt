/*
 * Declares the callback contract a processing job reports through: start, progress and error
 * events, priority and enable checks, and beautify results, options and finished bitmaps.
 * awaitComplete suspends, so callers need a coroutine.
 */
package app.net

import android.graphics.Bitmap
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult

interface ProcessCallback {
    fun onError(code: Int, e: Throwable?)
    fun getPriority(): Int
    fun isEnabled(): Boolean
    fun getBeautifyResponse(): BeautifyResult?
    fun applyOptions(response: BeautifyDownloadResult?, isFaceResult: Boolean)
    fun onBeautifyResult(beautifyResponse: BeautifyResult, save: Boolean)
    fun getBeautifyOptions(): BeautifyDownloadResult?
    fun onBitmapProcessed(bitmap: Bitmap, options: BeautifyDownloadResult?, response: BaseNetworkHandler?)
    suspend fun awaitComplete()
    fun onProgress(pct: Int, total: Long)
    fun onStart()
}
