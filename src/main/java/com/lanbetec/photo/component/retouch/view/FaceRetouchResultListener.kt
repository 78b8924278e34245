/*
 * Handler that, when options arrive, sets a 300 ms zoom duration and shows the result given at
 * construction.
 */
package com.lanbetec.photo.component.retouch.view

import face.beauty.BeautifyDownloadResult
import app.net.BaseNetworkHandler

internal class FaceRetouchResultListener constructor(
    private val owner: ScaleGPURetouchImageView,
    val result: BeautifyDownloadResult?
): BaseNetworkHandler(0){
    override fun applyOptions(response: BeautifyDownloadResult?, isFaceResult: Boolean) {
        owner.scaleImageView?.duration = 300L
        // The response argument is ignored here.
        owner.showSuccess(result, false)
    }
}
