/*
 * Does nothing except delegate to resetImage on the manager.
 */
package com.lanbetec.matting.manager

fun CutoutManager.resetAfterAiCutOut() {
    resetImage()
}
