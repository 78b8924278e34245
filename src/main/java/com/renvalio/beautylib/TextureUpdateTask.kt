/*
 * Runnable that sends either a beauty-effect texture (mode 0) or a skin-mask texture (any other
 * mode) to the native filter. When the running thread has a current EGL context, it calls the
 * native setter at once. Otherwise it wraps the same arguments in a TextureUpdateAction and adds
 * it to the pendingTasks of the renderer reached through helper.viewHolder, to run later. If no
 * renderer is reachable, the update is dropped without a log.
 */
package com.renvalio.beautylib

import android.opengl.EGL14
import android.util.Log
import com.renvalio.beautylib.interop.GPUPixel
import com.renvalio.beautylib.view.GPUPixelView

class TextureUpdateTask(
    private val width: Int,
    private val height: Int,
    private val textureId: Int,
    private val data: ByteArray?,
    private val helper: BeautyHelper,
    private val mode: Int // 0 = updateCloudBeautifyImage, otherwise updateSkinMaskImage
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // updateCloudBeautifyImage logic
                val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
                val logMsg = "updateCloudBeautifyImage, width=$width, height=$height, isNoContext=$isNoContext"
                if (BeautyHelper.bitmapRenderer != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", logMsg)
                }
                if (!isNoContext) {
                    // A null data array throws here at once, whereas in the queued branch the
                    // throw waits until the action runs.
                    GPUPixel.nativeBeautyFilterSetEffectTexture(width, height, textureId, data!!)
                } else {
                    val renderer = helper.viewHolder?.view?.renderer
                    if (renderer != null) {
                        // The mode numbers are swapped compared with TextureUpdateAction, where 1
                        // selects the effect setter, matching this branch.
                        val action = TextureUpdateAction(width, height, textureId, 1, data)
                        renderer.pendingTasks.add(action)
                    }
                }
            }
            else -> {
                // updateSkinMaskImage logic
                val isNoContext = EGL14.eglGetCurrentContext() == EGL14.EGL_NO_CONTEXT
                val logMsg = "updateSkinMaskImage, width=$width, height=$height, isNoContext=$isNoContext"
                if (BeautyHelper.bitmapRenderer != BeautyHelper.Companion.ModeType.RELEASE.typeStr) {
                    Log.e("BeautyHelper", logMsg)
                }
                if (!isNoContext) {
                    GPUPixel.nativeSkinFilterSetSkinMaskTexture(width, height, textureId, data!!)
                } else {
                    val renderer = helper.viewHolder?.view?.renderer
                    if (renderer != null) {
                        // Here 0 selects the skin-mask setter in TextureUpdateAction.
                        val action = TextureUpdateAction(width, height, textureId, 0, data)
                        renderer.pendingTasks.add(action)
                    }
                }
            }
        }
    }
}
