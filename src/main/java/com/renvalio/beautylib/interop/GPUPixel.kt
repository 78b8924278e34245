/*
 * Declares the Kotlin side of the native gpupixel library. Every method is an external function
 * with no handle argument and no return value, so any pipeline, source, filter and target state
 * they act on is held on the native side between calls. Results come back only through the
 * callback registered with nativeTargetRawDataSetCallback.
 */
package com.renvalio.beautylib.interop

import android.graphics.Bitmap

/*
 * libgpupixel.so 的 JNI 接口。
 */
object GPUPixel {
    /**
     * Runs once, on first access to this object, so the library is loaded before any external
     * function here can be called; if the library cannot be found, loading throws.
     */
    init {
        System.loadLibrary("gpupixel")
    }

    external fun nativePipelineBasicCreate()
    external fun nativePipelineBeautyCreate()
    external fun nativeSourceImageRemoveAllTargets()

    external fun nativeSourceImageCreateFromMemory(bitmap: Bitmap, needFaceDetect: Boolean)
    external fun nativeSourceImageRender()
    external fun nativeTargetRawDataOutputCreate()
    external fun nativeTargetRawDataSetCallback(callback: RawOutputCallback?)
    external fun nativeTargetViewCreate()
    external fun nativeTargetViewSizeChanged(width: Int, height: Int)
    external fun nativeResetMVPMatrix()
    external fun nativeSetModeType(mode: String?)
    external fun nativeSetTranslateDistance(dx: Float, dy: Float)
    external fun nativeSetScaleFactor(scale: Float)

    // 美颜滤镜 --------------------------------------------------------------
    external fun nativeBeautyFilterCreate()
    external fun nativeBeautyFilterSetEffectTexture(width: Int, height: Int, channelCount: Int, data: ByteArray?)
    external fun nativeBeautyFilterSetIntensity(intensity: Float)

    // 皮肤滤镜 --------------------------------------------------------------
    external fun nativeSkinFilterCreate()
    external fun nativeSkinFilterSetNewTeethWhiteIntensity(intensity: Float)
    external fun nativeSkinFilterSetSkinMaskTexture(width: Int, height: Int, channelCount: Int, data: ByteArray?)
    external fun nativeSkinFilterSetSkinMaskThreshold(threshold: Float)
    external fun nativeSkinFilterSetSkinWhiteIntensity(intensity: Float)
    external fun nativeSkinFilterSetSmoothIntensity(intensity: Float)

    external fun nativeDestroy()

}
