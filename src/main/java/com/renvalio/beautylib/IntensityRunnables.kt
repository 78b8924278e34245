package com.renvalio.beautylib

import android.opengl.GLSurfaceView
import com.renvalio.beautylib.interop.GPUPixel

/*
 * Slider and gesture updates that run on the GL thread: each sets one GPUPixel filter value,
 * then redraws the photo.
 */

private fun BeautyHelper.redraw() {
    if (pipelineCreated) render()
    viewHolder?.glSurfaceView?.requestRender()
}

class SmoothIntensityRunnable(private val intensity: Float, private val helper: BeautyHelper) : Runnable {
    override fun run() {
        GPUPixel.nativeSkinFilterSetSmoothIntensity(intensity)
        helper.redraw()
    }
}

/** Mode 0 sets the skin whitening, any other mode the skin mask threshold. */
class IntensityRunnable(private val intensity: Float, private val helper: BeautyHelper, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) GPUPixel.nativeSkinFilterSetSkinWhiteIntensity(intensity)
        else GPUPixel.nativeSkinFilterSetSkinMaskThreshold(intensity)
        helper.redraw()
    }
}

class RetouchIntensityRunnable(private val intensity: Float, private val helper: BeautyHelper) : Runnable {
    override fun run() {
        GPUPixel.nativeSkinFilterSetNewTeethWhiteIntensity(intensity)
        helper.redraw()
    }
}

class BeautyIntensityRunnable(private val intensity: Float, private val helper: BeautyHelper) : Runnable {
    override fun run() {
        GPUPixel.nativeBeautyFilterSetIntensity(intensity)
        helper.redraw()
    }
}

/** Scales the shown photo by [factor]; [mode] tells which gesture queued it (2: pinch). */
class ScaleRunnable(private val factor: Float, private val view: GLSurfaceView, val mode: Int) : Runnable {
    override fun run() {
        GPUPixel.nativeSetScaleFactor(factor)
        view.requestRender()
    }
}
