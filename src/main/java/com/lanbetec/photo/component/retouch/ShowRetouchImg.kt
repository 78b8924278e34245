/*
 * Pushes the manager's four stored intensities to the GPU view on the main dispatcher; does
 * nothing without a view.
 */
package com.lanbetec.photo.component.retouch

internal fun RetouchManager.showRetouchImg() {
    runInContinueScope {
        retouchView?.gpuScaleImageView?.setBeautyIntensity(beautyIntensity)
        retouchView?.gpuScaleImageView?.setSkinWhiteIntensity(skinWhiteIntensity)
        retouchView?.gpuScaleImageView?.setSmoothIntensity(smoothIntensity)
        retouchView?.gpuScaleImageView?.setRetouchIntensity(retouchIntensity)
    }
}
