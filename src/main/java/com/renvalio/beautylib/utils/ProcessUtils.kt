package com.renvalio.beautylib.utils

import android.content.Context
import com.renvalio.beautylib.aws.AwsUploadUseCase
import com.renvalio.beautylib.exception.ProcessException
import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The listeners of a cloud retouch run and the download of its result files.
 */
object ProcessUtils {

    /** The stages a cloud run reports, in order. */
    enum class ProgressState { START, UPLOAD, PROCESS, DOWNLOAD }

    /** Everything a cloud run reports, as BeautyHelper.autoSetup receives it. */
    interface ProcessListener {
        fun onError(code: Int, e: Throwable)
        fun onSuccess(downloadResult: BeautifyDownloadResult)
        fun onProcessId(processId: String)
        fun onProgress(progressState: ProgressState, timestamp: Long)
        fun onResult(beautifyResult: BeautifyResult)
    }

    /** The same events, as the retouch screen takes them. */
    interface ProcessEventListener {
        fun onProcessCreated(processId: String)
        fun onProgress(progressState: ProgressState, l: Long)
        fun onBeautifyResult(beautifyResult: BeautifyResult)
        fun onResult(downloadResult: BeautifyDownloadResult)
        fun onError(errorCode: Int, throwable: Throwable?)
    }

    /** The end of a run that starts from a known result: its files are downloaded and applied. */
    interface ProcessResultListener {
        fun onProcessed(downloadResult: BeautifyDownloadResult)
        fun onError(errorCode: Int, throwable: Throwable?)
    }

    interface DownloadListener {
        fun onSuccess(downloadResult: BeautifyDownloadResult)
        fun onError(code: Int, e: Throwable)
    }

    /** Error code of a failed download that carries none of its own. */
    const val DOWNLOAD_ERROR = 230

    /**
     * Downloads the retouched image and the skin mask of [result] to filesDir/beautify/result.
     */
    suspend fun fetch(context: Context, result: BeautifyResult): BeautifyDownloadResult {
        val folder = File(context.filesDir, "beautify/result").apply { mkdirs() }
        val stamp = System.currentTimeMillis()
        val resultFile = File(folder, "${stamp}_result.jpg").apply { createNewFile() }
        val maskFile = File(folder, "${stamp}_mask.png").apply { createNewFile() }
        AwsUploadUseCase.getFile(result.wrinkleUrl, resultFile)
        AwsUploadUseCase.getFile(result.faceUrl, maskFile)
        return BeautifyDownloadResult(0, resultFile.absolutePath, maskFile.absolutePath, result.infoPackage)
    }

    fun download(context: Context, scope: CoroutineScope, result: BeautifyResult, listener: DownloadListener) {
        scope.launch(Dispatchers.IO) {
            val downloaded = try {
                fetch(context, result)
            } catch (e: Throwable) {
                listener.onError((e as? ProcessException)?.errorCode ?: DOWNLOAD_ERROR, e)
                return@launch
            }
            listener.onSuccess(downloaded)
        }
    }
}
