/*
 * Receives one RGBA frame from native code, with its size, row stride and timestamp.
 */
package com.renvalio.beautylib.interop

/** GPUPixel 原始输出回调接口，JNI nativeTargetRawDataSetCallback 注册到此。 */
interface RawOutputCallback {
    fun onImageData(rgba: ByteArray, width: Int, height: Int, rowBytes: Int, timestampMs: Long)
}
