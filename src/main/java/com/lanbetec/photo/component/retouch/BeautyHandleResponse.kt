/*
 * Caches a copy of a beautify response under the current edit step, then emits the cached copy on
 * progressFlow with the machine's current target status.
 */
package com.lanbetec.photo.component.retouch

import android.util.Log
import face.beauty.BeautifyResult

/**
 * Cache a copy of the beautify response for the current step and emit it.
 */
internal suspend fun RetouchManager.beautyHandleResponse(
    beautifyResponse: BeautifyResult,
    isCached: Boolean
) {
    Log.e("dev_beauty", "beautyHandleResponse: " + beautifyResponse)
    val step = editStepManager.currentStep()
    // The cache key is the step's hash code as a string, so steps with equal hashes share one
    // entry.
    val key = step.hashCode().toString()
    // Only the first response seen for a key is copied in; later responses for the same key leave
    // the stored copy unchanged.
    if (responseCache[key] == null) {
        val cloned = BeautifyResult(
            url = beautifyResponse.url,
            wrinkleUrl = beautifyResponse.wrinkleUrl,
            faceUrl = beautifyResponse.faceUrl,
            name = beautifyResponse.name,
            wrinkleName = beautifyResponse.wrinkleName,
            faceName = beautifyResponse.faceName,
            infoPackage = beautifyResponse.infoPackage
        )
        responseCache[key] = RetouchResultHolder(downloadResult = null, beautifyResult = cloned)
    }
    val stage = stateMachine.target
    val bResult = responseCache[editStepManager.currentStep().hashCode().toString()]?.beautifyResult
    progressFlow.emit(
        RetouchResult(
            status = stage,
            beautifyResult = bResult,
            beautifyDirect = isCached
        )
    )
}
