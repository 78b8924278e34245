package com.renvalio.beautylib

import com.renvalio.beautylib.utils.ProcessUtils
import face.beauty.BeautifyResult
import kotlinx.coroutines.CoroutineScope

/**
 * Starts downloading a BeautifyResult within this coroutine scope.
 */
fun CoroutineScope.runDownload(holder: BeautyHelper.BeautyViewHolder, result: BeautifyResult, listener: ProcessUtils.DownloadListener) {
    // The receiver scope is passed to the download together with the holder's context.
    ProcessUtils.download(holder.context, this, result, listener)
}
