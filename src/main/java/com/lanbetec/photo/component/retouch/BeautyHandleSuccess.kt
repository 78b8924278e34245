/*
 * Forces the state machine to SUCCESS, records the download result in the per-step response cache
 * and emits it on progressFlow.
 */
package com.lanbetec.photo.component.retouch

import face.beauty.BeautifyDownloadResult

/**
 * Handle SUCCESS state change.
 */
internal suspend fun RetouchManager.beautyHandleSuccess(
    retouchResult: BeautifyDownloadResult,
    animDirect: Boolean
) {
    val stage = retouchResult.resultFilePath
    stateMachine.target = RetouchStatus.SUCCESS
    val step = editStepManager.currentStep()
    val key = step.hashCode().toString()
    val cached = responseCache[key]
    // An existing entry keeps its beautifyResult and only gains the download result; otherwise a
    // new entry starts with no beautify result.
    if (cached == null) {
        responseCache[key] = RetouchResultHolder(downloadResult = retouchResult, beautifyResult = null)
    } else {
        cached.downloadResult = retouchResult
    }
    progressFlow.emit(
        RetouchResult(
            status = stateMachine.target,
            downloadResult = retouchResult,
            beautifyDirect = animDirect
        )
    )
}
