/*
 * Handler that forwards error, start and progress to the owner's retouchListener and routes
 * beautify and download results back into the owner, each marked as non-face.
 */
package com.lanbetec.photo.component.retouch.view

import face.beauty.BeautifyDownloadResult
import face.beauty.BeautifyResult
import app.net.BaseNetworkHandler

internal class RetouchCallbackAdapter constructor(
    private val owner: ScaleGPURetouchImageView,
): BaseNetworkHandler(0){
    override fun onError(code: Int, throwable: Throwable?) {
        owner.retouchListener?.onError(code, throwable)
    }

    override fun onStart() {
        owner.retouchListener?.onStart()
    }

    override fun onProgress(progress: Int, total: Long) {
        owner.retouchListener?.onProgress(progress, total)
    }

    override fun onBeautifyResult(beautifyResponse: BeautifyResult, isFaceResult: Boolean) {
        // Beautify results are handed to hideResult, not showSuccess.
        owner.hideResult(beautifyResponse, false)
    }

    override fun applyOptions(response: BeautifyDownloadResult?, isFaceResult: Boolean) {
        // Unlike the other handlers, this one shows the response it receives rather than a stored
        // result, with a 300 ms zoom.
        owner.scaleImageView?.duration = 300L
        owner.showSuccess(response, false)
    }
}
