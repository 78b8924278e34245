/*
 * Only delegates to resetImage, the same call the non-error reset makes.
 */
package com.lanbetec.matting.manager

fun CutoutManager.resetAfterAiCutOutError() {
    resetImage()
}
