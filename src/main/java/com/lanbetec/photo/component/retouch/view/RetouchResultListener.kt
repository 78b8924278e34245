/*
 * Handler that forwards errors to the owner's retouchListener and, when options arrive, shows its
 * constructor result with a 500 ms zoom.
 */
package com.lanbetec.photo.component.retouch.view

import face.beauty.BeautifyDownloadResult
import app.net.BaseNetworkHandler

internal class RetouchResultListener constructor(
    private val owner: ScaleGPURetouchImageView,
    val result: BeautifyDownloadResult?
): BaseNetworkHandler(0){
    override fun onError(code: Int, throwable: Throwable?) {
        owner.retouchListener?.onError(code, throwable)
    }

    override fun applyOptions(response: BeautifyDownloadResult?, isFaceResult: Boolean) {
        owner.scaleImageView?.duration = 500L
        // Passes isFaceResult through, but the response argument is ignored.
        owner.showSuccess(result, isFaceResult)
    }
}
