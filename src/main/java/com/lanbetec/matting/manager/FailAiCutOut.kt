/*
 * Sends FAILURE on statusFlow, clears the running flag, then resets the image.
 */
package com.lanbetec.matting.manager

import com.lanbetec.matting.cutout.Status

suspend fun CutoutManager.failAiCutOut() {
    statusFlow.emit(Status.FAILURE)
    isAiCutOutRunning = false
    resetImage()
}
